/*
 * Serializes a version 1.0 component as a header byte, then its identity, then an optional
 * selection reason enum and an optional list of dependency ints. The identity goes through
 * ComponentIdentitySerializer along with the caller's string table. This lets nested strings share
 * the table state of the surrounding record.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentSelectionReason_1;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_1_0;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Component1_0Serializer {

    static void writeComponent(Component_1_0 value, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte bitVector = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isPresent(value.selectionReason),
                ValueWriter.isNonEmpty(value.dependencies)

        ), out);
        // The identity is written for every component, with no header bit of its own, and sits
        // between the header and the optional fields. readComponent reads it at that same
        // position.
        ComponentIdentitySerializer.writeIdentity(value.identity, out, visitedStrings);
        if (HeaderBits.isBitClear(bitVector, 0)) {
            ValueWriter.writeEnum(value.selectionReason, out);
        }
        if (HeaderBits.isBitClear(bitVector, 1)) {
            writeDependencies(value.dependencies, out);
        }
    }

    /**
     * Writes the count, then each dependency as a variable-length int in list order.
     */
    private static void writeDependencies(List<? extends Integer> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Integer value : values) {
            ValueWriter.writeVarIntPositive(value, out);
        }
    }

    static Component_1_0 readComponent(ScanInput in, List<String> visitedStrings) {
        byte bitVector = ValueReader.readByte(in);
        ComponentIdentity identity = ComponentIdentitySerializer.readIdentity(in, visitedStrings);
        ComponentSelectionReason_1 selectionReason = HeaderBits.isBitClear(bitVector, 0) ? ValueReader.readEnum(ComponentSelectionReason_1.values(), in) : null;
        // An empty dependency list was skipped by the writer and returns as an immutable empty
        // list. A skipped reason returns as null.
        List<Integer> dependencies = HeaderBits.isBitClear(bitVector, 1) ? ValueReader.readList(() -> ValueReader.readVarIntPositive(in), in) : Collections.emptyList();
        return new Component_1_0(identity, selectionReason, dependencies);
    }

}
