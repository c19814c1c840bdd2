/*
 * Checks that a 1.1 server gets DiodeListener, which keeps the timed-lever behaviour: with DELAY=1
 * the lever goes on at tick 20 and off at tick 40.
 */
package azure.km.ua.advdiode;

import static org.junit.jupiter.api.Assertions.*;
import static stubs.Example.run;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import stubs.Example;

class DiodeListenerTest
{
    static final Logged log = new Logged();

    @Test
    void oldServerUsesBuild10 () throws Exception
    {
	Server server = Example.start("1.1-R4", "DELAY=1");
	assertTrue(log.has("using build 1.0"));
	assertEquals(DiodeListener.class, server.pluginManager.listeners.get(0).getClass());
	run(server, "on");
	run(server, "off");
	assertEquals("tick 20: lever on\ntick 40: lever off\n", run(server, "tick 60"));
    }
}
