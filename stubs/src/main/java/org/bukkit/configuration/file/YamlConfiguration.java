/* Stand-in for the Bukkit server API: a YAML file read through SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration
{
    Object root;

    /** A file that can't be read or parsed is logged and gives an empty configuration. */
    public static YamlConfiguration loadConfiguration ( File file )
    {
	YamlConfiguration config = new YamlConfiguration();
	try ( Reader in = new FileReader(file) )
	{
	    config.root = new Yaml().load(in);
	}
	catch ( Exception ex )
	{
	    Logger.getLogger("minecraft").log(Level.SEVERE, "Cannot load " + file, ex);
	}
	return config;
    }

    /** The value at a dotted path such as "updates.allow"; false when it is missing. */
    public boolean getBoolean ( String path )
    {
	Object value = root;
	for ( String key : path.split("\\.") )
	{
	    value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
	}
	return Boolean.TRUE.equals(value);
    }
}
