package org.pelberia.commons.jmx.registration;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import javax.management.*;

import org.pelberia.commons.jmx.annotation.*;
import org.pelberia.commons.jmx.dynamic.DefaultDynamicMBeanFactory;
import org.pelberia.commons.jmx.dynamic.DynamicMBeanFactory;

/**
 * Default implementation of MBeanRegistrator. Registers the MBean that the DynamicMBeanFactory
 * makes for a bean on the MBeanServer of the MBeanServerLookup, and adds the bean's
 * OnJmxNotification methods as listeners to the MBeans they name.
 * 
 *
 */
public class DefaultMBeanRegistrator implements MBeanRegistrator {
    private final MBeanServerLookup lookup;
    private final DynamicMBeanFactory factory;

    /**
     * Creates a registrator for the platform MBean server and the default MBean factory.
     */
    public DefaultMBeanRegistrator() {
        this(new DefaultMBeanServerLookup(), new DefaultDynamicMBeanFactory());
    }

    /**
     * Creates a registrator.
     * 
     * @param lookup looks up the MBeanServer to register on.
     * @param factory creates the MBean for each bean.
     */
    public DefaultMBeanRegistrator(MBeanServerLookup lookup, DynamicMBeanFactory factory) {
        this.lookup = lookup;
        this.factory = factory;
    }

    @Override
    public void register(Object bean) {
        MBeanServer server = lookup.getMBeanServer();
        try {
            server.registerMBean(factory.getMBeanFor(bean), getObjectName(bean));
            Method filterBy = annotated(bean, JmxNotificationFilter.class);
            NotificationFilter filter = filterBy == null ? null
                    : notification -> (Boolean) call(bean, filterBy, notification);
            for (Method method : bean.getClass().getMethods()) {
                OnJmxNotification on = method.getAnnotation(OnJmxNotification.class);
                if (on == null) {
                    continue;
                }
                NotificationListener listener = (notification, handback) -> call(bean, method, notification);
                for (ObjectName name : server.queryNames(new ObjectName(on.value()), null)) {
                    if (server.isInstanceOf(name, NotificationBroadcaster.class.getName())) {
                        server.addNotificationListener(name, listener, filter, null);
                    }
                }
            }
        } catch (JMException e) {
            throw new IllegalStateException("Cannot register " + bean.getClass().getName(), e);
        }
    }

    @Override
    public boolean unregister(Object bean) {
        try {
            return unregister(getObjectName(bean));
        } catch (JMException e) {
            return false;
        }
    }

    @Override
    public boolean unregister(ObjectName objectName) {
        try {
            lookup.getMBeanServer().unregisterMBean(objectName);
            return true;
        } catch (JMException e) {
            return false;
        }
    }

    /** Returns the name from the bean's JmxObjectName getter, JmxBean, or package and class. */
    private ObjectName getObjectName(Object bean) throws JMException {
        Class<?> type = bean.getClass();
        Method getter = annotated(bean, JmxObjectName.class);
        if (getter != null) {
            Object name = call(bean, getter);
            return name instanceof ObjectName ? (ObjectName) name : new ObjectName(String.valueOf(name));
        }
        JmxBean jmxBean = type.getAnnotation(JmxBean.class);
        if (jmxBean != null && !jmxBean.objectName().isEmpty()) {
            return new ObjectName(jmxBean.objectName());
        }
        return new ObjectName(type.getPackage().getName() + ":type=" + type.getSimpleName());
    }

    /** Returns the bean's first public method with the annotation, or null. */
    private static Method annotated(Object bean, Class<? extends Annotation> annotation) {
        for (Method method : bean.getClass().getMethods()) {
            if (method.isAnnotationPresent(annotation)) {
                return method;
            }
        }
        return null;
    }

    /** Calls the bean's method, rethrowing what fails unchecked. */
    private static Object call(Object bean, Method method, Object... args) {
        try {
            return method.invoke(bean, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot call " + method + " of " + bean.getClass().getName(), e);
        }
    }
}
