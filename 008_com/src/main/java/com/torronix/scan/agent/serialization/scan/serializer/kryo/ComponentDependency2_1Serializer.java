/*
 * Serializes a version 2.1 component dependency: three optional long references, three optional
 * lists of longs for attempted reasons, attributes and capabilities, and a boolean constraint.
 * Seven header bits cover the seven fields. The writer and readDependency walk them in the same
 * order so that the variable-length list data lines up.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_1;

import java.util.List;

public class ComponentDependency2_1Serializer {

    /**
     * Lists are tested for presence, not emptiness. An empty list is therefore still written as a
     * count of 0 and reads back as an empty list, while a null list is skipped and reads back as
     * null.
     */
    static void writeDependency(ComponentDependency_2_1 value, ScanOutput out) {
        byte bitVector = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isPresent(value.requested),
                ValueWriter.isPresent(value.to),
                ValueWriter.isPresent(value.attempted),
                ValueWriter.isPresent(value.attemptedReasons),
                ValueWriter.isPresent(value.attributes),
                ValueWriter.isPresent(value.capabilities),
                ValueWriter.isTrue(value.constraint)

        ), out);
        // No branch follows for bit 6, because the packed constraint value costs no bytes beyond
        // the header.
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
            writeAttemptedReasons(value.attemptedReasons, out);
        }
        if (HeaderBits.isBitClear(bitVector, 4)) {
            writeAttributes(value.attributes, out);
        }
        if (HeaderBits.isBitClear(bitVector, 5)) {
            writeCapabilities(value.capabilities, out);
        }
    }

    /**
     * All three list writers share one layout: a variable-length count, then each long in order.
     * For example, [3, 8] becomes count 2, long 3, long 8.
     */
    private static void writeAttemptedReasons(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }
    private static void writeAttributes(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }
    private static void writeCapabilities(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }

    static ComponentDependency_2_1 readDependency(ScanInput in) {
        byte bitVector = ValueReader.readByte(in);
        Long requested = HeaderBits.isBitClear(bitVector, 0) ? ValueReader.readLong(in) : null;
        Long to = HeaderBits.isBitClear(bitVector, 1) ? ValueReader.readLong(in) : null;
        Long attempted = HeaderBits.isBitClear(bitVector, 2) ? ValueReader.readLong(in) : null;
        // Unlike the 1.0 and 2.0 component serializers, skipped lists here become null rather than
        // an empty list.
        List<Long> attemptedReasons = HeaderBits.isBitClear(bitVector, 3) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : null;
        List<Long> attributes = HeaderBits.isBitClear(bitVector, 4) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : null;
        List<Long> capabilities = HeaderBits.isBitClear(bitVector, 5) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : null;
        // the constraint flag is carried by the header bit alone
        boolean constraint = HeaderBits.isBitClear(bitVector, 6);
        return new ComponentDependency_2_1(requested, to, attempted, attemptedReasons, attributes, capabilities, constraint);
    }

}
