/*
 * Drives DiodeListenerV12 through Example's diode, lever and signs, checking the log, the
 * cancelling of events and the ticks at which the lever changes, at 20 ticks a second.
 */
package azure.km.ua.advdiode;

import static org.junit.jupiter.api.Assertions.*;
import static stubs.Example.run;
import static stubs.Example.start;

import java.io.File;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.junit.jupiter.api.Test;

class DiodeListenerV12Test
{
    static final String V = "1.2.5-R1.0";
    static final Logged log = new Logged();

    @Test
    void enablesBuild12AndDisables () throws Exception
    {
	// Without the config file, update checks stay off and the notice about enabling them is
	// logged.
	new File("plugins/advancedDiode/advancedDiodeConfig.yml").delete();
	Server server = start(V);
	assertTrue(log.has("using build 1.2"));
	assertTrue(log.has("Independent updates disabled, you can enable it via config file"));
	assertEquals(DiodeListenerV12.class, server.pluginManager.listeners.get(0).getClass());
	server.plugin.onDisable();
	assertTrue(log.has("Plugin advancedDiode v.0.44 disabled"));
    }

    @Test
    void shortPulseTimesTheLever () throws Exception
    {
	Server server = start(V, "DELAY=1.5", "POWERED=2");
	assertEquals("cancelled: true, lever: off\n", run(server, "on"));
	run(server, "off");
	// Both events come at tick 0, so the lever goes on after 1.5 s (tick 30) and off 2 s after
	// that (tick 70).
	assertEquals("tick 30: lever on\ntick 70: lever off\n", run(server, "tick 100"));
	server = start(V);
	run(server, "on");
	run(server, "off");
	// With no sign, the lever goes on at the next tick and off at tick 20.
	assertEquals("tick 1: lever on\ntick 20: lever off\n", run(server, "tick 40"));
    }

    @Test
    void heldSignalKeepsTheLeverOn () throws Exception
    {
	Server server = start(V);
	run(server, "on");
	assertEquals("tick 1: lever on\n", run(server, "tick 100"));
	assertEquals("cancelled: false, lever: off\n", run(server, "off"));
	// A second cycle released early still waits out its powered period.
	run(server, "on");
	run(server, "tick 10");
	// This cycle began at tick 100, so the lever holds until tick 120, 20 ticks later.
	assertEquals("cancelled: false, lever: on\n", run(server, "off"));
	assertEquals("tick 120: lever off\n", run(server, "tick 20"));
    }

    @Test
    void delayLocksTheLever () throws Exception
    {
	assertEquals("cancelled: true, lever: off\n", run(start(V, "DELAY=1"), "flip"));
	// A DELAY sign cancels a flip by hand, while a sign with only POWERED lets it through.
	assertEquals("cancelled: false, lever: on\n", run(start(V, "POWERED=3"), "flip"));
    }

    @Test
    void signRules () throws Exception
    {
	// Right sign before the left, last line wins, "DELAY=" and "DELAY=abc" ignored, POWERED below zero falls back to 1 s.
	Server server = start(V, "DELAY=1", "DELAY=2", "DELAY=abc", "DELAY=", "POWERED=-1");
	Block left = server.world.getBlockAt(0, 64, -1);
	left.type = Material.SIGN_POST;
	left.lines = new String[] { "DELAY=5", "POWERED=4" };
	run(server, "on");
	run(server, "off");
	// The left sign's DELAY=5 and POWERED=4 never apply: DELAY=2 puts the lever on at tick 40, and
	// the 1 s fallback turns it off at 60.
	assertEquals("tick 40: lever on\ntick 60: lever off\n", run(server, "tick 200"));
	DiodeListenerV12 listener = (DiodeListenerV12) server.pluginManager.listeners.get(0);
	assertEquals("10, 64, -3", listener.formatLoc(new Location(server.world, 10, 64, -3)));
    }
}
