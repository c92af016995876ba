package org.pelberia.commons.jmx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotates parameters to JMX Operations.
 * 
 *
 */
@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface JmxParameter {
    /**
     * Returns the name of the parameter.
     * 
     * 
     * @return the name of the parameter, default value is empty string.
     */
    String name() default "";
    
    /**
     * Returns the description of this MBean parameter.
     * 
     * 
     * @return the description of this MBean parameter, default is empty String.
     */
    String description() default "";
}
