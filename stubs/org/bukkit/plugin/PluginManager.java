// Stand-in for the Bukkit API: loads and enables plug-ins and passes events to their listeners.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

    /** Loads the plug-in of plugin.yml on the classpath, its data folder under serverFolder. */
    Plugin loadPlugin(File serverFolder) throws Exception;

    void enablePlugin(Plugin plugin);

    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);
}
