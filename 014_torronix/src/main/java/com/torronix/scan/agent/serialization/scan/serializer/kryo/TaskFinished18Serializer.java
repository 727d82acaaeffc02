/*
 * Writes a TaskFinished_1_8 event as a flags short, then the payload of each set bit in ascending
 * order, with no field tags. A reader must therefore follow exactly this sequence. write hands
 * each event a fresh string map. The static writeEvent takes the caller's map, and every string
 * field and each upToDateMessages entry goes through it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_8;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFinished18Serializer extends EventSerializer<TaskFinished_1_8> {
    public TaskFinished18Serializer() {
    }

    @Override
    public void write(TaskFinished_1_8 value, ScanOutputStream kout) {
        writeEvent(value, kout, new HashMap());
    }

    /**
     * Thirteen pack arguments give bits: id 0, path 1, outcome 2, skipMessage 3, cacheable 4,
     * cachingDisabledReasonCategory 5, explanation 6, originBuildInvocationId 7,
     * originBuildCacheKey 8, originExecutionTime 9, actionable 10, upToDateMessages 11,
     * skipReasonMessage 12. Inserting an argument shifts every later bit, so the checks below must
     * be renumbered with it.
     */
    public static void writeEvent(TaskFinished_1_8 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // The presence flags go first; cacheable and actionable are carried by their flags alone.
        short flags = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.isSet(event.id), KryoWriter.isSet(event.path), KryoWriter.isSet(event.outcome), KryoWriter.isNonNull(event.skipMessage), KryoWriter.isSet(event.cacheable), KryoWriter.isNonNull(event.cachingDisabledReasonCategory), KryoWriter.isNonNull(event.cachingDisabledExplanation), KryoWriter.isNonNull(event.originBuildInvocationId), KryoWriter.isNonNull(event.originBuildCacheKey), KryoWriter.isNonNull(event.originExecutionTime), KryoWriter.isSet(event.actionable), KryoWriter.isSet(event.upToDateMessages), KryoWriter.isNonNull(event.skipReasonMessage)), out);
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

        // Bit 4 is passed over because cacheable has no payload.
        if (BitFlags.isSet(flags, 5)) {
            KryoWriter.writeString(event.cachingDisabledReasonCategory, out, visitedStrings);
        }

        if (BitFlags.isSet(flags, 6)) {
            KryoWriter.writeString(event.cachingDisabledExplanation, out, visitedStrings);
        }

        if (BitFlags.isSet(flags, 7)) {
            KryoWriter.writeString(event.originBuildInvocationId, out, visitedStrings);
        }

        // originBuildCacheKey sits between the invocation id and the execution time, and goes
        // through plain write, not the string map.
        if (BitFlags.isSet(flags, 8)) {
            KryoWriter.write(event.originBuildCacheKey, out);
        }

        // originExecutionTime is bit 9 here; the flag check comes first, so longValue runs only
        // when the bit is set.
        if (BitFlags.isSet(flags, 9)) {
            KryoWriter.writeLong(event.originExecutionTime.longValue(), out);
        }

        // Bit 10 has no payload, so upToDateMessages follows the execution time.
        if (BitFlags.isSet(flags, 11)) {
            writeStrings(event.upToDateMessages, out, visitedStrings);
        }

        if (BitFlags.isSet(flags, 12)) {
            KryoWriter.writeString(event.skipReasonMessage, out, visitedStrings);
        }

    }

    /**
     * Count first, then each string through the shared map; zero elements leave only the count.
     */
    private static void writeStrings(List<? extends String> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        KryoWriter.write(values.size(), out);
        for (String s : values) {
            KryoWriter.writeString(s, out, visitedStrings);
        }

    }
}
