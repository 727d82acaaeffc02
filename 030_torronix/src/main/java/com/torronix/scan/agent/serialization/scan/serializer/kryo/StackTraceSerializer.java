/*
 * Writes a stack trace as a count followed by one long per frame, with no header. Frames are
 * written here as long values rather than as frame records, so StackFrameSerializer is not called.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.exception.MvnStackTrace_1_0;

import java.util.List;

public class StackTraceSerializer {
    static void writeEvent(MvnStackTrace_1_0 event, ValueWriter out) {
        writeStackFrames(event.stackFrames, out);
    }

    private static void writeStackFrames(List<? extends Long> values, ValueWriter out) {
        SerializerUtil.writeInt(values.size(), out);
        for (Long item0 : values) {
            SerializerUtil.writeLong(item0, out);
        }
    }
}
