// Stand-in for the Bukkit API: runs tasks on the server's ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    /** Runs the task delay ticks from now and returns its id. */
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
}
