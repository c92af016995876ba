package org.pelberia.commons.jmx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a constructor as JMX Constructor.
 * 
 *
 */
@Documented
@Target({ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
public @interface JmxConstructor {
   /**
    * Returns the description of this MBean constructor.
    * 
    * 
    * @return the description of this MBean constructor, default is empty String.
    */
   String description() default "";
}
