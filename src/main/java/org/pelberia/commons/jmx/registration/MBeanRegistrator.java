package org.pelberia.commons.jmx.registration;

import javax.management.ObjectName;

/**
 * Contract for instances that is able to register and unregister MBeans from an MBeanServer.
 * 
 *
 */
public interface MBeanRegistrator {
    /**
     * Registers the provided bean on the MBeanServer.
     * @param bean bean to register.
     */
    void register(Object bean);
    /**
     * Unregisters an MBean represented by the provided bean from the MBeanServer.
     * @param bean bean to unregister.
     * @return true if success, else false.
     */
    boolean unregister(Object bean);
    /**
     * Unregisters an MBean represented by the provided ObjectName from the MBeanServer.
     * @param objectName objectname to unregister.
     * @return true if success, else false.
     */
    boolean unregister(ObjectName objectName);
}
