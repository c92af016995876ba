package org.pelberia.commons.jmx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter/(setter) as JMX attribute.
 * 
 *
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JmxAttribute {
   /**
    * Returns the description of this MBean attribute.
    * 
    * 
    * @return the description of this MBean attribute, default is empty String.
    */
   String description() default "";
}
