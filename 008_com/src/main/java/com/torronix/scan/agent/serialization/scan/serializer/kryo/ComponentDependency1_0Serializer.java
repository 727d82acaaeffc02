/*
 * Serializes a version 1.0 component dependency with five optional parts: requested and attempted
 * identities, a component id int, an attempted selection reason enum and a failure exception tree.
 * Identities go through ComponentIdentitySerializer and the failure through
 * ExceptionTreeSerializer. The same visitedStrings object is handed to each nested call, on write
 * and on read.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentSelectionReason_1;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;

import java.util.List;
import java.util.Map;

public class ComponentDependency1_0Serializer {

    /**
     * Bits 0 to 4 follow the order requested, componentId, attempted, attemptedReason, failure,
     * and only non-null fields are written. For example, a dependency holding only componentId 5
     * becomes the header byte and the varint 5.
     */
    static void writeDependency(ComponentDependency_1_0 value, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte bitVector = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isPresent(value.requested),
                ValueWriter.isPresent(value.componentId),
                ValueWriter.isPresent(value.attempted),
                ValueWriter.isPresent(value.attemptedReason),
                ValueWriter.isPresent(value.failure)

        ), out);
        if (HeaderBits.isBitClear(bitVector, 0)) {
            ComponentIdentitySerializer.writeIdentity(value.requested, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(bitVector, 1)) {
            ValueWriter.writeVarIntPositive(value.componentId, out);
        }
        if (HeaderBits.isBitClear(bitVector, 2)) {
            ComponentIdentitySerializer.writeIdentity(value.attempted, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(bitVector, 3)) {
            ValueWriter.writeEnum(value.attemptedReason, out);
        }
        if (HeaderBits.isBitClear(bitVector, 4)) {
            ExceptionTreeSerializer.writeExceptionTree(value.failure, out, visitedStrings);
        }
    }

    /**
     * Each bit is tested in the writer's order and every skipped field comes back as null. Reading
     * out of order would misplace the nested identity and exception-tree bytes.
     */
    static ComponentDependency_1_0 readDependency(ScanInput in, List<String> visitedStrings) {
        byte bitVector = ValueReader.readByte(in);
        ComponentIdentity requested = HeaderBits.isBitClear(bitVector, 0) ?
                ComponentIdentitySerializer.readIdentity(in, visitedStrings)
                : null;
        Integer componentId = HeaderBits.isBitClear(bitVector, 1) ? ValueReader.readVarIntPositive(in) : null;
        // The attempted identity uses the same dispatcher as requested, which reads its own type
        // index before the identity fields.
        ComponentIdentity attempted = HeaderBits.isBitClear(bitVector, 2) ?
                ComponentIdentitySerializer.readIdentity(in, visitedStrings)
                : null;
        ComponentSelectionReason_1 attemptedReason = HeaderBits.isBitClear(bitVector, 3) ? ValueReader.readEnum(ComponentSelectionReason_1.values(), in) : null;
        ExceptionTree_1_0 failure = HeaderBits.isBitClear(bitVector, 4) ? ExceptionTreeSerializer.readExceptionTree(in, visitedStrings) : null;
        return new ComponentDependency_1_0(requested, componentId, attempted, attemptedReason, failure);
    }

}
