package org.pelberia.commons.jmx.notification;

import javax.management.Notification;
import javax.management.NotificationEmitter;

/**
 * Extension of the NotificationEmitter that makes it possible to register notification types 
 * dynamically after creation.
 * 
 *
 */
public interface NotificationDispatcher extends NotificationEmitter {
    /**
     * Sends the Notification to all registered listeners.
     *   
     * @param notification Notification to send.
     */
    void sendNotification(Notification notification);
    /**
     * Registers a Notification Type to NotificationEmitter metadata if non existent.
     *  
     * @param notificationType the type to register.
     */
    void registerNotification(Class<? extends Notification> notificationType);
}
