/*
 * Writes one normalized sample series as a one-byte header of two flags, then the samples byte
 * array and the max value, each only if HeaderBits.isBitClear reports its bit clear. No string
 * table is involved; ResourceUsageSerializer calls writeEvent once for each of its metric series.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.resourceusage.MvnResourceUsageNormalizedSamples_1_0;

public class ResourceUsageSamplesSerializer {
    static void writeEvent(MvnResourceUsageNormalizedSamples_1_0 event, ScanOutput out) {
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNotNullChecked(event.samples),
            ValueWriter.isNonZero(event.max)
        ), out);
        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeBytes(event.samples, out);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            ValueWriter.writeVarLongPositive(event.max, out);
        }
    }
}
