// Paper API stand-in: the server's scheduler and plugin manager in one.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public final class Bukkit {

    private static final Bukkit SERVER = new Bukkit();

    private Listener listener;
    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private long currentTick;

    public static Bukkit getScheduler() {
        return SERVER;
    }

    public static Bukkit getPluginManager() {
        return SERVER;
    }

    public void runTaskLater(final Plugin plugin, final Runnable task, final long delay) {
        tasks.computeIfAbsent(currentTick + delay, tick -> new ArrayList<>()).add(task);
    }

    /**
     * Time moves only when tick is called, unlike a server's scheduler.
     */
    public void tick() {
        final List<Runnable> due = tasks.remove(++currentTick);
        if (due != null) due.forEach(Runnable::run);
    }

    /**
     * Keeps only the last listener, unlike Bukkit, which keeps them all.
     */
    public void registerEvents(final Listener listener, final Plugin plugin) {
        this.listener = listener;
    }

    public void callEvent(final Object event) throws ReflectiveOperationException {
        for (final Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(listener, event);
            }
        }
    }
}
