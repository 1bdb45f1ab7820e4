// Stand-in for the Minecraft server's Bukkit API, not the real one: see README.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Calls each listener's @EventHandler methods whose parameter takes the event. */
public class PluginManager {
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();
    private final PrintStream log;

    public PluginManager(PrintStream log) {
        this.log = log;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.put(listener, plugin);
    }

    /** A handler's exception is logged, as a server does, and the other handlers still run. */
    public void callEvent(Object event) {
        for (Map.Entry<Listener, JavaPlugin> listener : listeners.entrySet()) {
            for (Method method : listener.getKey().getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class)
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener.getKey(), event);
                    } catch (InvocationTargetException e) {
                        log.println("[SEVERE] Could not pass event " + event.getClass().getSimpleName()
                                + " to " + listener.getValue().getName());
                        e.getCause().printStackTrace(log);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
