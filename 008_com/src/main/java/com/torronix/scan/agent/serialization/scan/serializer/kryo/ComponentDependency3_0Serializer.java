/*
 * Serializes a version 3.0 component dependency with the same seven-field layout as the 2.1 form.
 * Every reference and list element is written as a variable-length int instead of a long. A header
 * byte flags each field, and the three references, then the three lists, follow in bit order. The
 * constraint boolean lives only in bit 6.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_3_0;

import java.util.List;

public class ComponentDependency3_0Serializer {

    /**
     * Null references and null lists are skipped. An empty list counts as present, so it costs its
     * zero count and comes back as an empty list rather than null.
     */
    static void writeDependency(ComponentDependency_3_0 value, ScanOutput out) {
        byte bitVector = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isPresent(value.requested),
                ValueWriter.isPresent(value.to),
                ValueWriter.isPresent(value.attempted),
                ValueWriter.isPresent(value.attemptedReasons),
                ValueWriter.isPresent(value.attributes),
                ValueWriter.isPresent(value.capabilities),
                ValueWriter.isTrue(value.constraint)

        ), out);
        if (HeaderBits.isBitClear(bitVector, 0)) {
            ValueWriter.writeVarIntPositive(value.requested, out);
        }
        if (HeaderBits.isBitClear(bitVector, 1)) {
            ValueWriter.writeVarIntPositive(value.to, out);
        }
        if (HeaderBits.isBitClear(bitVector, 2)) {
            ValueWriter.writeVarIntPositive(value.attempted, out);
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
     * Writes the count first, then each entry as a variable-length int. The attributes and
     * capabilities writers below use the identical layout, and readDependency decodes all three
     * with the same element reader.
     */
    private static void writeAttemptedReasons(List<? extends Integer> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Integer value : values) {
            ValueWriter.writeVarIntPositive(value, out);
        }
    }
    private static void writeAttributes(List<? extends Integer> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Integer value : values) {
            ValueWriter.writeVarIntPositive(value, out);
        }
    }
    private static void writeCapabilities(List<? extends Integer> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Integer value : values) {
            ValueWriter.writeVarIntPositive(value, out);
        }
    }

    static ComponentDependency_3_0 readDependency(ScanInput in) {
        byte bitVector = ValueReader.readByte(in);
        // Reads must follow bit order exactly because every value is variable-length: reading to
        // before requested would take one value's bytes for the other.
        Integer requested = HeaderBits.isBitClear(bitVector, 0) ? ValueReader.readVarIntPositive(in) : null;
        Integer to = HeaderBits.isBitClear(bitVector, 1) ? ValueReader.readVarIntPositive(in) : null;
        Integer attempted = HeaderBits.isBitClear(bitVector, 2) ? ValueReader.readVarIntPositive(in) : null;
        List<Integer> attemptedReasons = HeaderBits.isBitClear(bitVector, 3) ? ValueReader.readList(() -> ValueReader.readVarIntPositive(in), in) : null;
        List<Integer> attributes = HeaderBits.isBitClear(bitVector, 4) ? ValueReader.readList(() -> ValueReader.readVarIntPositive(in), in) : null;
        // Absent lists become null here, so callers must handle null for all three lists.
        List<Integer> capabilities = HeaderBits.isBitClear(bitVector, 5) ? ValueReader.readList(() -> ValueReader.readVarIntPositive(in), in) : null;
        // the constraint flag is carried by the header bit alone
        boolean constraint = HeaderBits.isBitClear(bitVector, 6);
        return new ComponentDependency_3_0(requested, to, attempted, attemptedReasons, attributes, capabilities, constraint);
    }

}
