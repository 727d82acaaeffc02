/*
 * Writes a ResourceUsageIndexedNormalizedSamples_1_0 value for a caller, with presence flags over
 * indices (bit 0), samples (bit 1) and max (bit 2) ahead of the present fields. indices is a list
 * of int lists, samples a list of byte arrays, and max a long. No string map is involved, so write
 * takes only the value and the stream.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.resourceusage.ResourceUsageIndexedNormalizedSamples_1_0;

import java.util.List;

public class ResourceUsageIndexedNormalizedSamplesSerializer {

    static void write(ResourceUsageIndexedNormalizedSamples_1_0 event, ScanOutputStream out) {
        byte flags = KryoWriter.presence(
            BitFlags.combine(
                KryoWriter.presence(event.indices),
                KryoWriter.presence(event.samples),
                KryoWriter.presence(event.max)
            ),
            out
        );
        if (BitFlags.isSet(flags, 0)) {
            writeIndexLists(event.indices, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeSamples(event.samples, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.writeLong(event.max, out);
        }
    }

    /**
     * Writes one inner list as its size followed by its ints.
     */
    private static void writeIndices(List<? extends Integer> values, ScanOutputStream out) {
        KryoWriter.writeInt(values.size(), out);
        for (Integer item : values) {
            KryoWriter.writeInt(item, out);
        }
    }

    /**
     * Nested counts: the outer size, then each inner list as its own size and ints, so [[1, 2],
     * [3]] writes 2, 2, 1, 2, 1, 3.
     */
    private static void writeIndexLists(List<? extends List<Integer>> values, ScanOutputStream out) {
        KryoWriter.writeInt(values.size(), out);
        for (List<Integer> item : values) {
            writeIndices(item, out);
        }
    }

    /**
     * Count of arrays, then each array through writeBytes in list order; an empty list writes only
     * 0.
     */
    private static void writeSamples(List<? extends byte[]> values, ScanOutputStream out) {
        KryoWriter.writeInt(values.size(), out);
        for (byte[] item : values) {
            KryoWriter.writeBytes(item, out);
        }
    }

}
