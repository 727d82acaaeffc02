/*
 * Writes a ResourceUsageNormalizedSamples_1_0 value as presence flags for samples (bit 0) and max
 * (bit 1), then whichever of the byte array and the long is present. It is the single-array
 * counterpart of ResourceUsageIndexedNormalizedSamplesSerializer, with no count or index lists.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.resourceusage.ResourceUsageNormalizedSamples_1_0;

public class ResourceUsageNormalizedSamplesSerializer {

    static void write(ResourceUsageNormalizedSamples_1_0 event, ScanOutputStream out) {
        byte flags = KryoWriter.presence(
            BitFlags.combine(
                KryoWriter.presence(event.samples),
                KryoWriter.presence(event.max)
            ),
            out
        );
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeBytes(event.samples, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeLong(event.max, out);
        }
    }

}
