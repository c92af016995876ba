/*
 * Adapts a bean to JMX as a standard MBean or MXBean whose metadata comes from annotations. Each
 * description, impact, parameter name and constructor hook looks up JmxBean, JmxAttribute,
 * JmxOperation, JmxParameter or JmxConstructor, and falls back to the StandardMBean default when
 * none is present. Every notification sent is first recorded by class name, and the cached
 * MBeanInfo is dropped the first time a class appears, so later info lists it. Setting an
 * attribute reads the old value, delegates the write, then emits an AttributeChangeNotification.
 */
package org.pelberia.commons.jmx.dynamic;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.*;

import org.pelberia.commons.jmx.annotation.*;
import org.pelberia.commons.jmx.notification.NotificationDispatcher;

/**
 * Standard MBean or MXBean for a bean, described by the bean's JMX annotations, that dispatches
 * notifications and sends an AttributeChangeNotification when an attribute is set.
 * 
 *
 */
class AnnotatedMBean extends StandardEmitterMBean implements NotificationDispatcher {
    /**
     * Holds the notification types seen so far, keyed by class name, so sending the same class
     * again adds nothing.
     */
    private final Map<String, MBeanNotificationInfo> notifications = new ConcurrentHashMap<>();
    /**
     * Supplies sequence numbers for change notifications, starting at 1 for each MBean.
     */
    private final AtomicLong sequence = new AtomicLong();

    @SuppressWarnings({"unchecked", "rawtypes"})
    AnnotatedMBean(Object bean, Class<?> managedInterface) {
        // The raw cast lets an Object bean be paired with its interface. JMX.isMXBeanInterface
        // chooses MXBean mapping (for example, for a name ending in MXBean), and the new
        // NotificationBroadcasterSupport holds the listeners.
        super(bean, (Class) managedInterface, JMX.isMXBeanInterface(managedInterface),
                new NotificationBroadcasterSupport());
    }

    @Override
    public void setAttribute(Attribute attribute) throws AttributeNotFoundException,
            InvalidAttributeValueException, MBeanException, ReflectionException {
        String name = attribute.getName();
        MBeanAttributeInfo info = null;
        // The loop scans every attribute without stopping, so the last one with a matching name
        // wins.
        for (MBeanAttributeInfo candidate : getMBeanInfo().getAttributes()) {
            info = candidate.getName().equals(name) ? candidate : info;
        }
        // The old value is read before the write and stays null for a write-only attribute; Count
        // at 0 set to 5 gives old 0 and new 5.
        Object oldValue = info != null && info.isReadable() ? getAttribute(name) : null;
        super.setAttribute(attribute);
        sendNotification(new AttributeChangeNotification(this, sequence.incrementAndGet(),
                System.currentTimeMillis(), name + " changed", name, info.getType(), oldValue,
                attribute.getValue()));
    }

    @Override
    public void sendNotification(Notification notification) {
        // The class is recorded before sending, so every notification this MBean emits, including
        // the change notifications above, shows up in getNotificationInfo.
        registerNotification(notification.getClass());
        super.sendNotification(notification);
    }

    @Override
    public void registerNotification(Class<? extends Notification> notificationType) {
        String name = notificationType.getName();
        if (notifications.putIfAbsent(name, new MBeanNotificationInfo(new String[0], name, "")) == null) {
            // putIfAbsent returns null only the first time a class name is seen; clearing the
            // cache then makes the next getMBeanInfo rebuild with the new type instead of
            // returning stale info.
            cacheMBeanInfo(null);
        }
    }

    @Override
    public MBeanNotificationInfo[] getNotificationInfo() {
        // The array is empty until something is sent and is rebuilt from the map's current values
        // on each call.
        return notifications.values().toArray(new MBeanNotificationInfo[0]);
    }

    @Override
    protected String getDescription(MBeanInfo info) {
        JmxBean jmxBean = getImplementationClass().getAnnotation(JmxBean.class);
        return jmxBean == null ? super.getDescription(info) : jmxBean.description();
    }

    @Override
    protected String getDescription(MBeanAttributeInfo info) {
        String name = info.getName();
        // For an attribute named Count, this searches getCount, isCount and setCount with any
        // parameter count, so the annotation may sit on the getter or the setter.
        JmxAttribute attribute = find(JmxAttribute.class, -1, -1, "get" + name, "is" + name, "set" + name);
        return attribute == null ? super.getDescription(info) : attribute.description();
    }

    @Override
    protected String getDescription(MBeanOperationInfo info) {
        // Matching on both name and parameter count separates overloads of different arity.
        JmxOperation operation = find(JmxOperation.class, -1, info.getSignature().length, info.getName());
        return operation == null ? super.getDescription(info) : operation.description();
    }

    @Override
    protected int getImpact(MBeanOperationInfo info) {
        JmxOperation operation = find(JmxOperation.class, -1, info.getSignature().length, info.getName());
        return operation == null ? super.getImpact(info) : operation.impact().getImpact();
    }

    @Override
    protected String getParameterName(MBeanOperationInfo op, MBeanParameterInfo param, int sequence) {
        JmxParameter parameter = find(JmxParameter.class, sequence, op.getSignature().length, op.getName());
        // An empty name on the annotation keeps the default parameter name.
        return parameter == null || parameter.name().isEmpty()
                ? super.getParameterName(op, param, sequence) : parameter.name();
    }

    @Override
    protected String getDescription(MBeanOperationInfo op, MBeanParameterInfo param, int sequence) {
        JmxParameter parameter = find(JmxParameter.class, sequence, op.getSignature().length, op.getName());
        return parameter == null ? super.getDescription(op, param, sequence) : parameter.description();
    }

    /** Returns the bean class's public constructors, described by their JmxConstructor. */
    @Override
    protected MBeanConstructorInfo[] getConstructors(MBeanConstructorInfo[] ctors, Object impl) {
        // The given ctors are ignored: every public constructor of the bean class gets an entry,
        // described by its JmxConstructor or by the fixed default text.
        Constructor<?>[] constructors = getImplementationClass().getConstructors();
        MBeanConstructorInfo[] infos = new MBeanConstructorInfo[constructors.length];
        for (int i = 0; i < constructors.length; i++) {
            JmxConstructor annotation = constructors[i].getAnnotation(JmxConstructor.class);
            infos[i] = new MBeanConstructorInfo(
                    annotation == null ? "Public constructor of the MBean" : annotation.description(),
                    constructors[i]);
        }
        return infos;
    }

    /**
     * Returns the annotation on the managed interface's or bean's method of one of those names and
     * parameter count (any when negative): on its parameter at that index, or on the method when negative.
     */
    private <A extends Annotation> A find(Class<A> type, int parameter, int parameterCount, String... names) {
        // Methods come from the managed interface, so a bean method outside that interface is
        // never consulted.
        for (Method method : getMBeanInterface().getMethods()) {
            String name = method.getName();
            if (!Arrays.asList(names).contains(name)
                    || parameterCount >= 0 && method.getParameterTypes().length != parameterCount) {
                continue;
            }
            try {
                // The interface method is checked before the bean's public method of the same
                // signature, so an annotation on the interface wins over one on the class.
                for (Method candidate : new Method[] {method,
                        getImplementationClass().getMethod(name, method.getParameterTypes())}) {
                    for (Annotation annotation : parameter < 0 ? candidate.getAnnotations()
                            : candidate.getParameterAnnotations()[parameter]) {
                        if (type.isInstance(annotation)) {
                            return type.cast(annotation);
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e); // the bean class implements the managed interface
            }
        }
        return null;
    }
}
