/*
 * Serializes a version 2.0 component dependency. Its requested, to and attempted references are
 * longs and its attempted reason is a variable-length int, each optional behind one bit of a
 * leading header byte.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_0;

public class ComponentDependency2_0Serializer {

    /**
     * Only non-null fields reach the stream, in the order requested, to, attempted,
     * attemptedReason, so the reader places each value by its header bit alone.
     */
    static void writeDependency(ComponentDependency_2_0 value, ScanOutput out) {
        byte bitVector = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isPresent(value.requested),
                ValueWriter.isPresent(value.to),
                ValueWriter.isPresent(value.attempted),
                ValueWriter.isPresent(value.attemptedReason)

        ), out);
        if (HeaderBits.isBitClear(bitVector, 0)) {
            ValueWriter.writeLong(value.requested, out);
        }
        if (HeaderBits.isBitClear(bitVector, 1)) {
            ValueWriter.writeLong(value.to, out);
        }
        if (HeaderBits.isBitClear(bitVector, 2)) {
            ValueWriter.writeLong(value.attempted, out);
        }
        if (HeaderBits.isBitClear(bitVector, 3)) {
            ValueWriter.writeVarIntPositive(value.attemptedReason, out);
        }
    }

    static ComponentDependency_2_0 readDependency(ScanInput in) {
        byte bitVector = ValueReader.readByte(in);
        // Skipped fields read back as null, so a null written here round-trips as null.
        Long requested = HeaderBits.isBitClear(bitVector, 0) ? ValueReader.readLong(in) : null;
        Long to = HeaderBits.isBitClear(bitVector, 1) ? ValueReader.readLong(in) : null;
        Long attempted = HeaderBits.isBitClear(bitVector, 2) ? ValueReader.readLong(in) : null;
        Integer attemptedReason = HeaderBits.isBitClear(bitVector, 3) ? ValueReader.readVarIntPositive(in) : null;
        return new ComponentDependency_2_0(requested, to, attempted, attemptedReason);
    }

}
