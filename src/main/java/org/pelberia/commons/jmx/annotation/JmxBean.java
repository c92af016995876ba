package org.pelberia.commons.jmx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.pelberia.commons.jmx.EmptyInterface;

/**
 * Marks a class as standard JMX MBean.
 * Also used by OpenMBean and MXBean implementations, make sure the managed class
 * has a single interface that is the managed interface for a standard MBean,
 * or has the managedInterface property set to a interface for a standard MBean.
 * 
 *
 */
@Documented
@Target({ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface JmxBean {
    /**
     * Returns the object name of this MBean, default is full class name (packagename.classname).
     * 
     * 
     * @return the object name of this MBean, default is full class name (packagename.classname).
     */
    String objectName() default "";
    
    /**
     * Returns the description of this MBean.
     * 
     * 
     * @return the description of this MBean, default is empty String.
     */
    String description() default "";
    
    /**
     * Returns the managed interface for this MBean, default is the single interface 
     * this class implements.
     * 
     * 
     * @return the managed interface for this MBean, default is the single interface this class implements.
     */
    Class<?> managedInterface() default EmptyInterface.class;
}
