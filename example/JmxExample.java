/*
 * Runs a counter and a listener through JMX. Both beans are registered, and the listener's
 * annotated method is subscribed to the counter. The counter is then set, invoked and described
 * only through the platform MBean server, and both beans are unregistered at the end.
 */
import java.lang.management.ManagementFactory;

import javax.management.*;

import org.pelberia.commons.jmx.OperationImpact;
import org.pelberia.commons.jmx.annotation.*;
import org.pelberia.commons.jmx.registration.DefaultMBeanRegistrator;

/** Registers a counter and a bean that listens to it, uses the counter through the MBean server. */
public class JmxExample {
    /**
     * As Counter's only interface, this becomes its managed interface: getCount and setCount form
     * the attribute Count, and add becomes an operation.
     */
    public interface CounterMBean {
        @JmxAttribute(description = "The current count")
        int getCount();
        void setCount(int count);
        @JmxOperation(description = "Adds to the count", impact = OperationImpact.ACTION)
        int add(@JmxParameter(name = "amount", description = "What to add") int amount);
    }

    @JmxBean(objectName = "example:type=Counter", description = "A simple counter")
    public static class Counter implements CounterMBean {
        private int count;
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public int add(int amount) { return count += amount; }
    }

    public interface ListenerMBean { }

    public static class Listener implements ListenerMBean {
        /**
         * The listener is attached only to MBeans already registered under this name when it is
         * registered, so the counter has to be registered first.
         */
        @OnJmxNotification("example:type=Counter")
        public void onJmxNotification(Notification notification) {
            System.out.println("Listener got " + notification.getType() + ": " + notification.getMessage());
        }
    }

    public static void main(String[] args) throws Exception {
        DefaultMBeanRegistrator registrator = new DefaultMBeanRegistrator();
        Counter counter = new Counter();
        Listener listener = new Listener();
        registrator.register(counter);
        registrator.register(listener);
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName("example:type=Counter");
        // Setting Count from 0 to 5 makes the counter send an attribute change notification, and
        // the listener prints it.
        server.setAttribute(name, new Attribute("Count", 5));
        // The signature names the primitive type "int", matching add's parameter; with the count
        // at 5, the call returns 8.
        System.out.println("add(3) = " + server.invoke(name, "add", new Object[] {3}, new String[] {"int"}));
        MBeanInfo info = server.getMBeanInfo(name);
        // Index 0 works because add is the counter's sole operation and Count its sole attribute.
        MBeanOperationInfo add = info.getOperations()[0];
        System.out.println(name + ": " + info.getDescription() + "\nCount: " + info.getAttributes()[0].getDescription()
                + "\nadd(" + add.getSignature()[0].getName() + "): " + add.getDescription() + ", impact " + add.getImpact());
        System.out.println("Unregistered: " + registrator.unregister(counter) + ", " + registrator.unregister(listener));
    }
}
