package org.pelberia.commons.jmx.registration;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;

/**
 * Default implementation of MBeanServerLookup. Uses ManagementFactory to lookup 
 * the platform MBean server.
 * 
 *
 */
public class DefaultMBeanServerLookup implements MBeanServerLookup {
    /*
     * (non-Javadoc)
     * @see org.pelberia.commons.jmx.registration.MBeanServerLookup#getMBeanServer()
     */
    @Override
    public MBeanServer getMBeanServer() {
        // Created on first call; every later call returns the same platform server, so all lookups
        // share it.
        return ManagementFactory.getPlatformMBeanServer();
    }

}
