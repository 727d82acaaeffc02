/*
 * Encodes a component dependency of the first format behind a five-bit mask. The requested and
 * attempted components are nested through RequestedComponentSerializer, and the failure through
 * FailureSerializer. Both share the caller's string cache.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_1_0;

import java.util.Map;

public class ComponentDependency10Serializer {

    static void write(ComponentDependency_1_0 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        // Every bit comes from a null check, so each nested writer and each unboxing below
        // receives a non-null value.
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isNotNull(event.requested),
            KryoWriter.isNotNull(event.componentId),
            KryoWriter.isNotNull(event.attempted),
            KryoWriter.isNotNull(event.attemptedReason),
            KryoWriter.isNotNull(event.failure)
        ), output);

        if (BitFlags.isSet(present, 0)) RequestedComponentSerializer.write(event.requested, output, stringCache);
        // componentId is unboxed and written as an int.
        if (BitFlags.isSet(present, 1)) KryoWriter.write(event.componentId.intValue(), output);
        if (BitFlags.isSet(present, 2)) RequestedComponentSerializer.write(event.attempted, output, stringCache);
        if (BitFlags.isSet(present, 3)) KryoWriter.write(event.attemptedReason, output);
        // When a failure is present, its fields come last, after every other slot, so a reader can
        // only reach them after skipping the earlier present fields.
        if (BitFlags.isSet(present, 4)) FailureSerializer.writeFields(event.failure, output, stringCache);
    }

}
