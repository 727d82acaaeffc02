/*
 * Encodes a second-format component dependency as a four-bit mask, then only numeric values.
 * requested, to and attempted are longs, and attemptedReason is an int, so no string cache is
 * needed.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_0;

public class ComponentDependency20Serializer {

    static void write(ComponentDependency_2_0 event, ScanOutputStream output) {
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isNotNull(event.requested),
            KryoWriter.isNotNull(event.to),
            KryoWriter.isNotNull(event.attempted),
            KryoWriter.isNotNull(event.attemptedReason)
        ), output);

        // Each bit below is set only for a non-null field, which keeps the unboxing calls from
        // meeting null.
        if (BitFlags.isSet(present, 0)) KryoWriter.write(event.requested.longValue(), output);
        if (BitFlags.isSet(present, 1)) KryoWriter.write(event.to.longValue(), output);
        if (BitFlags.isSet(present, 2)) KryoWriter.write(event.attempted.longValue(), output);
        // attemptedReason is narrowed to an int, unlike the three long fields before it.
        if (BitFlags.isSet(present, 3)) KryoWriter.write(event.attemptedReason.intValue(), output);
    }

}
