/*
 * Checks DefaultMBeanRegistrator, with its default lookup and factory, on the platform MBean
 * server. One test registers an annotated MXBean counter and two listeners, then verifies the
 * described metadata, filtered change notifications and unregistration. The other checks the
 * package-and-class fallback name, a duplicate registration, and a bean with no single managed
 * interface. Each test unregisters the names it registered, because the platform server is shared
 * across the JVM.
 */
package org.pelberia.commons.jmx.registration;

import static org.junit.Assert.*;

import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.*;

import org.junit.Test;
import org.pelberia.commons.jmx.OperationImpact;
import org.pelberia.commons.jmx.annotation.*;

public class DefaultMBeanRegistratorTest {
    private final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    private final DefaultMBeanRegistrator registrator = new DefaultMBeanRegistrator();

    /**
     * Counter also implements Serializable, so this marker is what makes the factory pick
     * CounterMXBean as the managed interface.
     */
    @JmxInterface
    public interface CounterMXBean {
        int getCount();
        void setCount(int count);
        @JmxOperation(description = "adds", impact = OperationImpact.INFO)
        int add(@JmxParameter(name = "n", description = "amount") int n);
    }

    @JmxBean(objectName = "test:type=Counter", description = "counter")
    public static class Counter implements CounterMXBean, Serializable {
        int count;
        @JmxConstructor(description = "new")
        public Counter() { }
        /**
         * This description sits on the bean's getter rather than the interface, so it is found
         * through the implementation-method lookup.
         */
        @JmxAttribute(description = "count")
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public int add(int n) { return count += n; }
    }

    /**
     * Runnable is the only interface, so it becomes the managed interface; the name getter yields
     * test:type=Heard or test:type=Blocked.
     */
    public static class Listener implements Runnable {
        final List<Notification> got = new ArrayList<>();
        final String name;
        Listener(String name) { this.name = name; }
        public void run() { }
        @JmxObjectName
        public String name() { return "test:type=" + name; }
        @OnJmxNotification("test:type=Counter")
        public void on(Notification n) { got.add(n); }
        @JmxNotificationFilter
        public boolean pass(Notification n) { return !name.equals("Blocked"); }
    }

    public static class Plain implements Runnable {
        public void run() { }
    }

    /**
     * Neither interface is marked JmxInterface, so the factory finds no single managed interface.
     */
    public static class Two implements Runnable, Serializable {
        public void run() { }
    }

    @Test
    public void registersDescribedMBeanThatNotifiesListeners() throws Exception {
        Counter counter = new Counter();
        Listener heard = new Listener("Heard");
        Listener blocked = new Listener("Blocked");
        // The counter is registered first because listeners attach only to MBeans that already
        // match their pattern.
        registrator.register(counter);
        registrator.register(heard);
        registrator.register(blocked);
        ObjectName name = new ObjectName("test:type=Counter");
        MBeanInfo info = server.getMBeanInfo(name);
        MBeanOperationInfo add = info.getOperations()[0];
        MBeanParameterInfo n = add.getSignature()[0];
        assertEquals(Arrays.asList("counter", "count", "adds", MBeanOperationInfo.INFO, "n", "amount", "new"),
                Arrays.asList(info.getDescription(), info.getAttributes()[0].getDescription(), add.getDescription(),
                        add.getImpact(), n.getName(), n.getDescription(), info.getConstructors()[0].getDescription()));

        assertEquals("true", info.getDescriptor().getFieldValue("mxbean"));
        server.setAttribute(name, new Attribute("Count", 5));
        server.setAttribute(name, new Attribute("Count", 6));
        // The first notification comes from setting 5, so its old value is the int field's initial
        // 0.
        AttributeChangeNotification change = (AttributeChangeNotification) heard.got.get(0);
        assertEquals(Arrays.asList("Count", "int", 0, 5), Arrays.asList(change.getAttributeName(),
                change.getAttributeType(), change.getOldValue(), change.getNewValue()));
        assertTrue(blocked.got.isEmpty());
        MBeanNotificationInfo[] types = server.getMBeanInfo(name).getNotifications();
        assertEquals(AttributeChangeNotification.class.getName(), types[0].getName());
        // Two notifications of the same class still yield one notification type.
        assertEquals(1, types.length);

        assertTrue(registrator.unregister(heard) && registrator.unregister(blocked) && registrator.unregister(counter));
        // The second unregister hits InstanceNotFoundException, a JMException, which is caught and
        // reported as false.
        assertFalse(registrator.unregister(counter));
    }

    @Test
    public void namesByClassAndRefusesWhatFails() throws Exception {
        registrator.register(new Plain());
        ObjectName name = new ObjectName(getClass().getPackage().getName() + ":type=Plain");
        assertTrue(server.isRegistered(name));
        IllegalStateException taken = assertThrows(IllegalStateException.class, () -> registrator.register(new Plain()));
        assertTrue(taken.getMessage().contains(Plain.class.getName()));
        assertTrue(taken.getCause() instanceof InstanceAlreadyExistsException);
        assertTrue(registrator.unregister(name));
        // The factory's IllegalArgumentException is not a JMException, so it escapes unwrapped. It
        // is thrown before registerMBean runs, so nothing is left registered.
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> registrator.register(new Two()));
        assertTrue(refused.getMessage().contains(Two.class.getName()));
    }
}
