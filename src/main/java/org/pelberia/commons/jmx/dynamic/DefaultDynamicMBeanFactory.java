package org.pelberia.commons.jmx.dynamic;

import javax.management.DynamicMBean;

import org.pelberia.commons.jmx.EmptyInterface;
import org.pelberia.commons.jmx.annotation.JmxBean;
import org.pelberia.commons.jmx.annotation.JmxInterface;

/**
 * Default implementation of DynamicMBeanFactory. Wraps the bean in an {@link AnnotatedMBean}
 * for its managed interface, an MXBean when that interface is one.
 * 
 *
 */
public class DefaultDynamicMBeanFactory implements DynamicMBeanFactory {
    @Override
    public DynamicMBean getMBeanFor(Object bean) {
        return new AnnotatedMBean(bean, getManagedInterface(bean.getClass()));
    }

    /** Returns JmxBean's managedInterface, else the single interface or single JmxInterface. */
    private Class<?> getManagedInterface(Class<?> beanClass) {
        JmxBean jmxBean = beanClass.getAnnotation(JmxBean.class);
        if (jmxBean != null && jmxBean.managedInterface() != EmptyInterface.class) {
            return jmxBean.managedInterface();
        }
        Class<?>[] interfaces = beanClass.getInterfaces();
        Class<?> found = null;
        int count = 0;
        for (Class<?> candidate : interfaces) {
            if (interfaces.length == 1 || candidate.isAnnotationPresent(JmxInterface.class)) {
                found = candidate;
                count++;
            }
        }
        if (count == 1) {
            return found;
        }
        throw new IllegalArgumentException("No single managed interface for " + beanClass.getName());
    }
}
