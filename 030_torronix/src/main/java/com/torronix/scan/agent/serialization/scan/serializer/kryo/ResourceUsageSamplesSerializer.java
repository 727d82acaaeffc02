package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.resourceusage.MvnResourceUsageNormalizedSamples_1_0;

public class ResourceUsageSamplesSerializer {
    static void writeEvent(MvnResourceUsageNormalizedSamples_1_0 event, ValueWriter out) {
        // validate always yields true, so bit 0 is always set and samples goes through the
        // not-null check. A max of zero is not written.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
            SerializerUtil.validate(event.samples),
            SerializerUtil.isNonZero(event.max)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeBytes(event.samples, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeLongCompact(event.max, out);
        }
    }
}
