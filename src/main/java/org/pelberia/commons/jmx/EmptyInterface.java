package org.pelberia.commons.jmx;

/**
 * Marker interface, used by JmxBean annotation as a default value for the managedInterface property.
 * 
 *
 */
public interface EmptyInterface {

}
