package org.pelberia.commons.jmx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.pelberia.commons.jmx.OperationImpact;

/**
 * Marks a method as JMX Operation.
 * 
 *
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JmxOperation {
   /**
    * Returns the description of this MBean operation.
    * 
    * 
    * @return the description of this MBean operation, default is empty String.
    */
   String description() default "";
   
   /**
    * Returns the descriptor constant denoting the operation impact for this MBean operation.
    * 
    * 
    * @return the descriptor constant denoting the operation impact for this MBean operation.
    */
   OperationImpact impact() default OperationImpact.UNKNOWN;
}
