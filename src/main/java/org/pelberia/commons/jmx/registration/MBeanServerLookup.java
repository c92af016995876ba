package org.pelberia.commons.jmx.registration;

import javax.management.MBeanServer;

/**
 * Strategy for looking up MBeanServer instances.
 * 
 *
 */
public interface MBeanServerLookup {
    /**
     * Returns the MBeanServer instance.
     * @return the MBeanServer instance.
     */
    MBeanServer getMBeanServer();
}
