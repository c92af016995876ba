package org.pelberia.commons.jmx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Method as AttributeChangeNotificationFilter that will be used to filter notifications.
 * Annotated method is called before each notification is dispatched.
 * Return true if notification should be passed, else return false.
 * Use isReadable and/or isWriteable to filter what attributes changes should be passed.
 * 
 * 
 * Make sure the method has following signature:
 * <br/><code>boolean isNotificationEnabled(Notification notification); </code>
 * 
 *
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JmxNotificationFilter {

}
