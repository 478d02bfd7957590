// Stand-in for a Minecraft server running the Bukkit API: its plug-in manager, which loads the
// plug-in from plugin.yml on the classpath and calls each registered @EventHandler method whose
// parameter fits an event, and its scheduler, which runs tasks when the server is ticked.
package org.bukkit.standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class standinServer implements Server, PluginManager, BukkitScheduler {

    private final List<Listener> listeners = new ArrayList<>();

    // tasks waiting to run, with the tick they are due at
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long currentTick;
    private int lastTaskId;

    public standinServer() {
        Bukkit.setServer(this);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Plugin loadPlugin(File serverFolder) throws Exception {
        PluginDescriptionFile description;
        try (InputStream yml = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(yml);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(new File(serverFolder, "plugins"), description.getName()));
        return plugin;
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        plugin.onEnable();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    @Override
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // A failing handler stops the call here, whereas Bukkit logs the error and
                        // goes on.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        // The same Runnable scheduled twice runs once, at the last given tick, whereas Bukkit
        // would run it twice.
        tasks.put(task, currentTick + delay);
        return ++lastTaskId;
    }

    /** One server tick: runs the tasks that are due. */
    public void tick() {
        currentTick++;
        for (Runnable task : new ArrayList<>(tasks.keySet())) {
            if (tasks.get(task) <= currentTick) {
                tasks.remove(task);
                task.run();
            }
        }
    }
}
