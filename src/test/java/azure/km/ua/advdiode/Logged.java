/*
 * Collects each message logged on the "minecraft" logger so tests can check what the plug-in
 * reported; each instance adds its own handler, so every instance sees all messages.
 */
package azure.km.ua.advdiode;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** Keeps what the plug-in logs. */
class Logged extends Handler
{
    final List<String> lines = new ArrayList<>();

    Logged () { Logger.getLogger("minecraft").addHandler(this); }

    long count ( String text ) { return lines.stream().filter(line -> line.contains(text)).count(); }

    boolean has ( String text ) { return count(text) > 0; }

    public void publish ( LogRecord record ) { lines.add(record.getMessage()); }

    public void flush () {}

    public void close () {}
}
