/*
 * Starts the plugin by reading an optional YAML config and registering one of two diode listeners,
 * chosen by the server's version string. If the config allows it, it also compares this plugin's
 * version number with the latest one returned by versionChecker.getLastVersion and logs the
 * result.
 */
package azure.km.ua.advdiode;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class advancedDiode extends JavaPlugin 
{
    /**
     * Takes the first three characters as a number, so a version string starting "1.2.5" gives
     * 1.2. The next field keeps the first five characters, "1.2.5", for logging.
     */
    private static	double		bukkit_ver_maj = Double.parseDouble(Bukkit.getBukkitVersion().substring(0, 3));
    private static	String		bukkit_ver_full	= Bukkit.getBukkitVersion().substring(0, 5);
    public static	double		version = 0.44;
    private static   String		module_url = "http://plugins.example/external/minecraft/advancedDiode/";
    /**
     * Stays false unless the config file is readable and sets updates.allow.
     */
    private static   boolean		independent_updates = false;
    

    public static	final Logger log = Logger.getLogger("minecraft");
    public		File modConfigFile;
    private		YamlConfiguration modConfig;


    @Override
    public void onEnable() 
    {
	modConfigFile = new File(getDataFolder(), "advancedDiodeConfig.yml");
	
	// A missing or unreadable file skips loading, so update checks stay off.
	if ( modConfigFile.canRead()) 
	{
	    log.info("[MECH][advancedDiode] Loading config file: " + modConfigFile.getPath());
	    modConfig = YamlConfiguration.loadConfiguration(modConfigFile);
	    independent_updates = modConfig.getBoolean("updates.allow");
	}

	// Below 1.2 the DiodeListener class is registered; otherwise DiodeListenerV12 is.
	if ( bukkit_ver_maj < 1.2 )
	{
	    log.info("[MECH][advancedDiode] You are runnig old craftbukkit vesion ( "+bukkit_ver_full+" ), using build 1.0");
	    DiodeListener diodeListener = new DiodeListener ( this );
	    Bukkit.getServer().getPluginManager().registerEvents( diodeListener, this );
	}
	else
	{
	    log.info("[MECH][advancedDiode] You are runnig new craftbukkit vesion ( "+bukkit_ver_full+" ), using build 1.2");
	    DiodeListenerV12 diodeListenerV12 = new DiodeListenerV12( this );
	    Bukkit.getServer().getPluginManager().registerEvents( diodeListenerV12, this );
	}


	if ( independent_updates )
	{
	    try
	    {
		double latest_version = versionChecker.getLastVersion(module_url + "version/");


		// A result of zero or less is turned into an exception, so it is logged by the same catch
		// as any fetch failure. Equal versions log nothing.
		if ( latest_version > 0 )  
		{
		    if ( latest_version > version )
		    {
			log.info("[MECH][advancedDiode] ----------------------------------" );
			log.info("[MECH][advancedDiode] New version available: " + latest_version );
			log.info("[MECH][advancedDiode] Please check: " + module_url );
			log.info("[MECH][advancedDiode] ----------------------------------" );
		    }
		    else if ( latest_version < version )
		    {
			log.info("[MECH][advancedDiode] Your plugin's version is higher than last available. WTF?" );
		    }
		}
		else 
		{
		    throw new Exception();
		}
	    }
	    catch ( Exception ex )
	    {
		log.info("[MECH][advancedDiode] Unable to check for updates" );
	    }
	}
	else
	{
	    log.info("[MECH][advancedDiode] Independent updates disabled, you can enable it via config file" );
	}
	log.info("[MECH][advancedDiode] Plugin advancedDiode v."+version+" enabled");
    }
    
    
    @Override
    public void onDisable() 
    {
	log.info("[MECH][advancedDiode] Plugin advancedDiode v."+version+" disabled" );
    }

}
