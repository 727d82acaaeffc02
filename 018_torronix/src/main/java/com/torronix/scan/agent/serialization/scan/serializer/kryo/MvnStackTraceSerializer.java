/*
 * Writes a stack trace as the list of its frame ids, a count followed by one writeLong per id,
 * with no header and no string table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.exception.MvnStackTrace_1_0;

import java.util.List;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.writeVarIntPositive;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.writeLong;

public class MvnStackTraceSerializer {

    static void writeStackTrace(MvnStackTrace_1_0 event, ScanOutput out) {
        writeFrameIds(event.stackFrames, out);
    }

    /**
     * A null list throws NullPointerException at size(), and an empty list writes only a zero
     * count.
     */
    private static void writeFrameIds(List<? extends Long> frames, ScanOutput out) {
        writeVarIntPositive(frames.size(), out);
        for (Long frameId : frames) {
            writeLong(frameId, out);
        }
    }
}
