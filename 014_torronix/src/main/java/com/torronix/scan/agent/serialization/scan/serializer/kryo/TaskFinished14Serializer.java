/*
 * Writes a TaskFinished_1_4 event as a flags short, then the payload of each field whose bit is
 * set, in bit order. No field carries a tag, so a reader must take them in exactly this order.
 * write starts each event with an empty string map. The static writeEvent takes the map from its
 * caller, and every string written for the event, including each upToDateMessages entry, goes
 * through that one map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_4;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFinished14Serializer extends EventSerializer<TaskFinished_1_4> {
    public TaskFinished14Serializer() {
    }

    @Override
    public void write(TaskFinished_1_4 value, ScanOutputStream kout) {
        writeEvent(value, kout, new HashMap());
    }

    /**
     * Bit numbers follow the order of the pack arguments: id is 0, path 1, outcome 2, skipMessage
     * 3, cacheable 4, cachingDisabledReason 5, explanation 6, originBuildInvocationId 7,
     * actionable 8, upToDateMessages 9. Inserting or moving an argument shifts every later bit and
     * every check below.
     */
    public static void writeEvent(TaskFinished_1_4 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // The presence flags go first; cacheable and actionable are carried by their flags alone.
        short flags = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.isSet(event.id), KryoWriter.isSet(event.path), KryoWriter.isSet(event.outcome), KryoWriter.isNonNull(event.skipMessage), KryoWriter.isSet(event.cacheable), KryoWriter.isNonNull(event.cachingDisabledReason), KryoWriter.isNonNull(event.cachingDisabledExplanation), KryoWriter.isNonNull(event.originBuildInvocationId), KryoWriter.isSet(event.actionable), KryoWriter.isSet(event.upToDateMessages)), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(event.id, out);
        }

        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeString(event.path, out, visitedStrings);
        }

        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.write(event.outcome, out);
        }

        if (BitFlags.isSet(flags, 3)) {
            KryoWriter.writeString(event.skipMessage, out, visitedStrings);
        }

        // Bit 4 is passed over, so cachingDisabledReason follows skipMessage directly. It goes
        // through plain write, not the string map.
        if (BitFlags.isSet(flags, 5)) {
            KryoWriter.write(event.cachingDisabledReason, out);
        }

        if (BitFlags.isSet(flags, 6)) {
            KryoWriter.writeString(event.cachingDisabledExplanation, out, visitedStrings);
        }

        if (BitFlags.isSet(flags, 7)) {
            KryoWriter.writeString(event.originBuildInvocationId, out, visitedStrings);
        }

        if (BitFlags.isSet(flags, 9)) {
            writeStrings(event.upToDateMessages, out, visitedStrings);
        }

    }

    /**
     * Writes the count first, then each element through the shared map; an empty list produces
     * just a zero count.
     */
    private static void writeStrings(List<? extends String> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        KryoWriter.write(values.size(), out);
        for (String s : values) {
            KryoWriter.writeString(s, out, visitedStrings);
        }

    }
}
