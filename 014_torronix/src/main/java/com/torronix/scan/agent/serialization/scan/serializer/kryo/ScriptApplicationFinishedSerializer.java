/*
 * Writes a finished-script-application event as its id alone, with no presence header. write()
 * supplies a fresh map that writeEvent never uses.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ScriptApplicationFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class ScriptApplicationFinishedSerializer
    extends EventSerializer<ScriptApplicationFinished_1_0> {

    @Override
    public void write(ScriptApplicationFinished_1_0 event, ScanOutputStream stream) {
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    public static void writeEvent(ScriptApplicationFinished_1_0 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // The id is written unconditionally, so the whole payload is a single long.
        SerializationSupport.writeLong(event.id, stream);

    }

}
