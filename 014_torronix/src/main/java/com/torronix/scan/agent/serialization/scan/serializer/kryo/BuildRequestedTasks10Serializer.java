/*
 * Encodes the requested and excluded task lists behind a two-bit presence mask. Each list is
 * written as its size followed by each entry in list order. All strings from both lists pass
 * through the single string cache given to write.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildRequestedTasks_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildRequestedTasks10Serializer extends EventSerializer<BuildRequestedTasks_1_0> {

    @Override
    public void serialize(BuildRequestedTasks_1_0 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildRequestedTasks_1_0 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isPresent(event.requested),
            KryoWriter.isPresent(event.excluded)
        ), output);

        // Requested comes before excluded, matching bits 0 and 1. A reader that finds only bit 1
        // set reads the excluded list straight after the mask.
        if (BitFlags.isSet(present, 0)) writeRequested(event.requested, output, stringCache);
        if (BitFlags.isSet(present, 1)) writeExcluded(event.excluded, output, stringCache);
    }

    /**
     * The count comes first so a reader knows how many strings follow. For example, ["build",
     * "test"] writes 2, then the two strings.
     */
    private static void writeRequested(List<? extends String> list, ScanOutputStream out, Map<String, Integer> stringCache) {
        KryoWriter.write(list.size(), out);
        // Entries keep list order. A repeated name reuses the same cache map as every other string
        // in this event.
        for (String i : list) KryoWriter.writeString(i, out, stringCache);
    }

    /**
     * Same format as writeRequested: a count, then each string through the cache. A list that
     * passes the presence check while empty writes only a zero count.
     */
    private static void writeExcluded(List<? extends String> list, ScanOutputStream out, Map<String, Integer> stringCache) {
        KryoWriter.write(list.size(), out);
        for (String i : list) KryoWriter.writeString(i, out, stringCache);
    }

}
