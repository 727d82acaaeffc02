/*
 * Encodes a component dependency of format 2.1 behind a seven-bit mask. It writes three long
 * references, then three counted lists of longs for attempted reasons, attributes and
 * capabilities. Every list uses the same layout: its size, then each element as a long in list
 * order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_1;

import java.util.List;

public class ComponentDependency21Serializer {

    static void write(ComponentDependency_2_1 event, ScanOutputStream output) {
        // The constraint occupies bit 6. The code below writes nothing for bit 6, so any meaning
        // it carries is in the mask alone.
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isNotNull(event.requested),
            KryoWriter.isNotNull(event.to),
            KryoWriter.isNotNull(event.attempted),
            KryoWriter.isNotNull(event.attemptedReasons),
            KryoWriter.isNotNull(event.attributes),
            KryoWriter.isNotNull(event.capabilities),
            KryoWriter.isPresent(event.constraint)
        ), output);

        if (BitFlags.isSet(present, 0)) KryoWriter.write(event.requested.longValue(), output);
        if (BitFlags.isSet(present, 1)) KryoWriter.write(event.to.longValue(), output);
        if (BitFlags.isSet(present, 2)) KryoWriter.write(event.attempted.longValue(), output);
        // The lists follow the three scalars in bit order 3, 4, 5. If attemptedReasons is null,
        // the attributes count comes right after the last present long.
        if (BitFlags.isSet(present, 3)) writeAttemptedReasons(event.attemptedReasons, output);
        if (BitFlags.isSet(present, 4)) writeAttributes(event.attributes, output);
        if (BitFlags.isSet(present, 5)) writeCapabilities(event.capabilities, output);
    }

    /**
     * Example: [4, 9] writes 2, then 4, then 9. An empty list that passes the null check writes
     * only 0.
     */
    private static void writeAttemptedReasons(List<? extends Long> list, ScanOutputStream out) {
        KryoWriter.write(list.size(), out);
        // Each element is unboxed, so the list must not contain null entries.
        for (Long i : list) KryoWriter.write(i.longValue(), out);
    }

    /**
     * Same count-then-longs layout as attempted reasons. A reader decodes it with the same loop.
     */
    private static void writeAttributes(List<? extends Long> list, ScanOutputStream out) {
        KryoWriter.write(list.size(), out);
        for (Long i : list) KryoWriter.write(i.longValue(), out);
    }

    /**
     * Capabilities are written as long references, not as nested capability records, so no strings
     * are written here.
     */
    private static void writeCapabilities(List<? extends Long> list, ScanOutputStream out) {
        KryoWriter.write(list.size(), out);
        for (Long i : list) KryoWriter.write(i.longValue(), out);
    }

}
