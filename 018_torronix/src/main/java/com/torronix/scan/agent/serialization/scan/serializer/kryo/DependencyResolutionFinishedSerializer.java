/*
 * Serializes a dependency resolution finished event as its id followed by the encoded resolution
 * result, with no header byte of its own.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionFinished_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class DependencyResolutionFinishedSerializer extends AbstractEventSerializer<MvnDependencyResolutionFinished_1_0> {

    @Override
    public void write(MvnDependencyResolutionFinished_1_0 value, ScanOutput out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    /**
     * The id always comes first and the result second. stringsLookup is not passed on because
     * writeResult takes none.
     */
    public static void writeFields(MvnDependencyResolutionFinished_1_0 event, ScanOutput out, Map<String, Integer> stringsLookup) {
        // Both values are written without a bit flags header
        writeLong(event.id, out);
        DependencyResolutionResultSerializer.writeResult(event.result, out);
    }
}
