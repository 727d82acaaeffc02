package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.exception.MvnStackTrace_1_0;

import java.util.List;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeIntValue;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeLongValue;

/**
 * A stack trace is written as a list of frame ids rather than inline frames.
 */
public class MvnStackTraceSerializer {

    static void writeStackTrace(MvnStackTrace_1_0 event, ValueWriter out) {
        writeFrameIds(event.stackFrames, out);
    }

    /**
     * Writes a count, then each frame id as a fixed long. The list must be non-null because there
     * is no header bit.
     */
    private static void writeFrameIds(List<? extends Long> frames, ValueWriter out) {
        writeIntValue(frames.size(), out);
        for (Long frameId : frames) {
            writeLongValue(frameId, out);
        }
    }
}
