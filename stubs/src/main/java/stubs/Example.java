/*
 * The start: one short example that plays the Bukkit server's part through the stand-in in org.bukkit.
 * Args: the Bukkit version, then the lines of a sign (none: no sign). It loads the plug-in from
 * plugin.yml, builds a diode at 0,64,0 facing EAST, a lever at 1,64,0 and a sign post at 0,64,1, then
 * reads commands from standard input: on, off, flip, tick N.
 */
package stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.material.Diode;
import org.bukkit.material.Lever;

public class Example
{
    public static Server start ( String version, String... lines ) throws Exception
    {
	Server server = new Server(version);
	server.load();
	Block diode = server.world.getBlockAt(0, 64, 0), lever = server.world.getBlockAt(1, 64, 0);
	diode.type = Material.DIODE_BLOCK_OFF;
	diode.data = new Diode(BlockFace.EAST);
	lever.type = Material.LEVER;
	lever.data = new Lever();
	if ( lines.length > 0 )
	{
	    Block sign = server.world.getBlockAt(0, 64, 1);
	    sign.type = Material.SIGN_POST;
	    sign.lines = lines;
	}
	return server;
    }

    /** Runs one command and returns what it prints. */
    public static String run ( Server server, String command )
    {
	String[] words = command.trim().split("\\s+");
	Block diode = server.world.getBlockAt(0, 64, 0), lever = server.world.getBlockAt(1, 64, 0);
	switch ( words[0] )
	{
	    case "on":
	    case "off":
		diode.type = words[0].equals("on") ? Material.DIODE_BLOCK_ON : Material.DIODE_BLOCK_OFF;
		return physics(server, diode, lever);
	    case "flip":
		((Lever) lever.data).setPowered(!isOn(lever));
		return physics(server, lever, lever);
	    case "tick":
		String out = "";
		for ( int i = Integer.parseInt(words[1]); i > 0; i-- )
		{
		    boolean was = isOn(lever);
		    server.scheduler.tick();
		    if ( isOn(lever) != was )
			out += "tick " + server.scheduler.now + ": lever " + (was ? "off" : "on") + "\n";
		}
		return out;
	    default:
		return "commands: on, off, flip, tick N\n";
	}
    }

    static String physics ( Server server, Block block, Block lever )
    {
	BlockPhysicsEvent event = new BlockPhysicsEvent(block, block.type);
	server.pluginManager.callEvent(event);
	return "cancelled: " + event.isCancelled() + ", lever: " + (isOn(lever) ? "on" : "off") + "\n";
    }

    static boolean isOn ( Block lever ) { return ((Lever) lever.data).isPowered(); }

    public static void main ( String[] args ) throws Exception
    {
	System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%6$s%n");
	Server server = start(args[0], Arrays.copyOfRange(args, 1, args.length));
	BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
	for ( String line; (line = in.readLine()) != null; )
	{
	    if ( !line.isBlank() )
		System.out.print(run(server, line));
	}
	server.plugin.onDisable();
    }
}
