package azure.km.ua.advdiode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class versionChecker 
{
    /**
     * Fetches the URL over HTTP and reads its plain-text body, e.g. "0.45", as a number.
     */
    public static double getLastVersion ( String url ) throws Exception
    {
	try ( InputStream in = new URL(url).openStream() )
	{
	    return Double.parseDouble(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
	}
    }
}
