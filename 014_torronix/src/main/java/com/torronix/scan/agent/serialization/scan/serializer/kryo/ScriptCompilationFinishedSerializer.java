/*
 * Writes a finished-script-compilation event as its id alone, with no presence header. The map
 * supplied by write() goes unused.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ScriptCompilationFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class ScriptCompilationFinishedSerializer
    extends EventSerializer<ScriptCompilationFinished_1_0> {

    @Override
    public void write(ScriptCompilationFinished_1_0 event, ScanOutputStream stream) {
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    public static void writeEvent(ScriptCompilationFinished_1_0 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // The id is always written, so the payload is one long.
        SerializationSupport.writeLong(event.id, stream);

    }

}
