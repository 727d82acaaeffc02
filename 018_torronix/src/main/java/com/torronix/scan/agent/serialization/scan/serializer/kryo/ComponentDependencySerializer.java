/*
 * Writes one component dependency as a header byte holding six flags, followed by the fields those
 * flags select; strings go through a visited-strings map that the caller shares across entries.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentDependency_1_0;

import java.util.Map;

public class ComponentDependencySerializer {
    static void writeComponentDependency(MvnComponentDependency_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Flag positions follow argument order: 0 requested, 1 to, 2 attempted, 3 optional, 4
        // scope, 5 type; every check below must use the same position.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isPresent(event.requested),
            ValueWriter.isPresent(event.to),
            ValueWriter.isPresent(event.attempted),
            ValueWriter.isTrue(event.optional),
            ValueWriter.isNonEmpty(event.scope),
            ValueWriter.isNonEmpty(event.type)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeVarIntPositive(event.requested, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeVarIntPositive(event.to, out);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeVarIntPositive(event.attempted, out);
        }
        // isSet(header, 3) is written into the header
        if (HeaderBits.isBitClear(header, 4)) {
            // Scope and type receive the same map, so both use one string table for the current
            // event.
            ValueWriter.writeString(event.scope, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 5)) {
            ValueWriter.writeString(event.type, out, visitedStrings);
        }
    }
}
