package org.pelberia.commons.jmx.dynamic;

import javax.management.DynamicMBean;

/**
 * Encapsulates {@link DynamicMBean} creation logic for given source class.
 * 
 *
 */
public interface DynamicMBeanFactory {
    /**
     * Returns the {@link DynamicMBean} for the given bean.
     * 
     * @param bean Bean to create the MBean for.
     * @return the {@link DynamicMBean} for the given bean.
     */
    DynamicMBean getMBeanFor(Object bean);
}
