/* Stand-in for the Bukkit server API: the host, with one world, its events and its ticks. */
package org.bukkit;

import java.io.File;
import java.util.Map;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    final String version;
    public final World world = new World();
    public final PluginManager pluginManager = new PluginManager();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public JavaPlugin plugin;

    /** Becomes the running server, whose version a plug-in may read as soon as its class loads. */
    public Server ( String version )
    {
	this.version = version;
	Bukkit.server = this;
    }

    public PluginManager getPluginManager () { return pluginManager; }

    public BukkitScheduler getScheduler () { return scheduler; }

    /** Creates the main class that plugin.yml names and enables it, with plugins/<name>/ as its data folder. */
    public JavaPlugin load () throws Exception
    {
	Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
	plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
	plugin.dataFolder = new File("plugins", (String) yml.get("name"));
	plugin.onEnable();
	return plugin;
    }
}
