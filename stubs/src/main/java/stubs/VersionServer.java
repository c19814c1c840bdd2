/*
 * A small replacement for the version server that advancedDiode's update check asks
 * (http://plugins.example/external/minecraft/advancedDiode/version/), which can't be had here.
 * Args: port, version. It serves the version, as plain text, at that path on 127.0.0.1.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class VersionServer
{
    public static HttpServer serve ( int port, String version ) throws IOException
    {
	HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
	server.createContext("/external/minecraft/advancedDiode/version/", exchange ->
	{
	    byte[] body = version.getBytes(StandardCharsets.UTF_8);
	    exchange.getResponseHeaders().set("Content-Type", "text/plain");
	    exchange.sendResponseHeaders(200, body.length);
	    exchange.getResponseBody().write(body);
	    exchange.close();
	});
	server.start();
	return server;
    }

    public static void main ( String[] args ) throws IOException
    {
	serve(Integer.parseInt(args[0]), args[1]);
    }
}
