package org.pelberia.commons.jmx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Method as NotificationListener for JMX notifications.
 * 
 * 
 * Make sure the method has following signature:
 * <br/><code> void onJmxNotification(Notification event); </code>
 * 
 *
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface OnJmxNotification {
    /**
     * The object name and type for the MBean to listen for.
     * Default value is all (*) object names with all types (*).
     * @return the object name and type for the MBean to listen for.
     */
    String value() default "*:*";
}
