/*
 * Serializes the file reference roots event as a map from root type to path string, using
 * ValueWriter and the SerializationHelper writers. The map is written as an int count followed by
 * each enum key and its string.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnFileRefRoots_1_0;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRefRootType_1;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializationHelper.*;

public class FileRefRootsSerializer extends AbstractEventSerializer<MvnFileRefRoots_1_0> {

    @Override
    public void write(MvnFileRefRoots_1_0 value, ValueWriter out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    public static void writeFields(MvnFileRefRoots_1_0 event, ValueWriter out, Map<String, Integer> stringsLookup) {
        // rootPaths is written without a bit flags header
            writeRootPaths(event.rootPaths, out, stringsLookup);
    }

    /**
     * Keys are ordered through toSortedSet before writing. Each value is fetched with map.get and
     * passed to writeString with the event's lookup map, so every path in this event uses the same
     * map.
     */
    private static void writeRootPaths(Map<? extends MvnFileRefRootType_1, ? extends String> map, ValueWriter out, Map<String, Integer> stringsLookup) {
        writeIntValue(map.size(), out);
        for (MvnFileRefRootType_1 key : toSortedSet(map.keySet())) {
            writeEnum(key, out);
            writeString(map.get(key), out, stringsLookup);
        }
    }
}
