/* Stand-in for the Bukkit server API: runs tasks once the host has advanced their ticks (20 a second). */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
    public long now;
    final Map<Runnable, Long> tasks = new LinkedHashMap<>();

    public void scheduleSyncDelayedTask ( JavaPlugin plugin, Runnable task, long delay ) { tasks.put(task, now + delay); }

    /** Advances one tick and runs the tasks then due, in the order they were scheduled. */
    public void tick ()
    {
	now++;
	for ( Runnable task : new ArrayList<>(tasks.keySet()) )
	{
	    if ( tasks.get(task) <= now )
	    {
		tasks.remove(task);
		task.run();
	    }
	}
    }
}
