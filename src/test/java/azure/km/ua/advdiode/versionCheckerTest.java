/*
 * Runs the plug-in's update check against a local HTTP server and checks what it logs for a newer,
 * an older, an unreadable or an unreachable version, and with checks turned off.
 */
package azure.km.ua.advdiode;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import stubs.Example;
import stubs.VersionServer;

class versionCheckerTest
{
    static final Logged log = new Logged();
    static final File config = new File("plugins/advancedDiode/advancedDiodeConfig.yml");

    /** Enables the plug-in with updates.allow set, through a proxy that serves the version (null: nothing listens). */
    static void enable ( String allow, String version ) throws Exception
    {
	config.getParentFile().mkdirs();
	Files.writeString(config.toPath(), "updates:\n  allow: " + allow + "\n");
	// Port 0 lets the system pick a free port; the proxy settings below send the plug-in's HTTP
	// request for the version to this server.
	HttpServer http = VersionServer.serve(0, version);
	System.setProperty("http.proxyHost", "127.0.0.1");
	System.setProperty("http.proxyPort", "" + http.getAddress().getPort());
	// Stopping it before the plug-in starts leaves nothing listening, so the request fails.
	if ( version == null )
	    http.stop(0);
	// Clearing first makes the counts cover only this start.
	log.lines.clear();
	Example.start("1.2.5-R1.0");
	http.stop(0);
    }

    @AfterAll
    static void removeConfig () { config.delete(); }

    @Test
    void newerVersion () throws Exception
    {
	enable("true", "0.45");
	assertTrue(log.has("New version available: 0.45"));
	assertTrue(log.has("Please check: http://plugins.example/external/minecraft/advancedDiode/"));
	assertTrue(log.has("Plugin advancedDiode v.0.44 enabled"));
    }

    @Test
    void olderVersion () throws Exception
    {
	enable("true", "0.3");
	assertTrue(log.has("Your plugin's version is higher than last available"));
    }

    @Test
    void failedCheck () throws Exception
    {
	enable("true", null);
	// "soon" can't be read as a number; each failure is logged once, since enable clears the lines
	// before each start.
	assertEquals(1, log.count("Unable to check for updates"));
	enable("true", "soon");
	assertEquals(1, log.count("Unable to check for updates"));
	assertTrue(log.has("Plugin advancedDiode v.0.44 enabled"));
    }

    @Test
    void disabledMakesNoRequest () throws Exception
    {
	enable("false", null);
	assertTrue(log.has("Independent updates disabled"));
	// Nothing listens, so any request would have logged a failure.
	assertFalse(log.has("Unable to check for updates"));
    }
}
