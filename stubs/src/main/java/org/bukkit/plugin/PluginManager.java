/* Stand-in for the Bukkit server API: registers listeners and hands them events. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
    public final List<Listener> listeners = new ArrayList<>();

    public void registerEvents ( Listener listener, JavaPlugin plugin ) { listeners.add(listener); }

    /** Hands the event to each @EventHandler method that takes it; what one throws is logged and the server goes on. */
    public void callEvent ( Object event )
    {
	for ( Listener listener : listeners )
	{
	    for ( Method method : listener.getClass().getMethods() )
	    {
		if ( method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event) )
		{
		    try
		    {
			method.invoke(listener, event);
		    }
		    catch ( Exception ex )
		    {
			Logger.getLogger("minecraft").log(Level.SEVERE, "Could not pass event to " + listener, ex.getCause());
		    }
		}
	    }
	}
    }
}
