/*
 * Writes a stack trace as the count of its stack-frame ids followed by each id as a long. There is
 * no presence header and no string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;

import java.util.List;

public class StackTraceSerializer {

    static void writeEvent(StackTrace_1_0 event, ScanOutputStream stream) {
        // stackFrames is read without a check, so it must be non-null; a null list throws
        // NullPointerException at size().
        writeLongs(event.stackFrames, stream);
    }

    /**
     * An empty list writes only a count of 0.
     */
    private static void writeLongs(List<? extends Long> collection, ScanOutputStream stream) {
        SerializationSupport.writeInt(collection.size(), stream);
        for (Long item : collection) {
            SerializationSupport.writeLong(item, stream);
        }
    }

}
