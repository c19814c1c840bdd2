/* Stand-in for the Bukkit server API: the base of a plug-in, which the host enables and disables. */
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Bukkit;
import org.bukkit.Server;

public abstract class JavaPlugin
{
    public File dataFolder;

    public Server getServer () { return Bukkit.getServer(); }

    public File getDataFolder () { return dataFolder; }

    public void onEnable () {}

    public void onDisable () {}
}
