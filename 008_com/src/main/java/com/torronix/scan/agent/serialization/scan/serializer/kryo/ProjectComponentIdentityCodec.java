/*
 * Encodes and decodes a ProjectComponentIdentity_1_3 as a header byte followed by up to three
 * optional values: the build path, the project path and a variant index. writeEvent and readEvent
 * pair each header bit with the same field in the same order. The class has no entry point of its
 * own and always works with a string table supplied by the caller.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_3;

import java.util.List;
import java.util.Map;

public class ProjectComponentIdentityCodec {
    static void writeEvent(ProjectComponentIdentity_1_3 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        // One header bit per optional field; only flagged fields follow in the stream.
        short header = (short) ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.buildPath),
                ValueWriter.isNonEmpty(event.projectPath),
                ValueWriter.isPresent(event.variantIdx)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.buildPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.projectPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            // The variant index is written as a varint only when bit 2 passes and has no string
            // table entry.
            ValueWriter.writeVarIntPositive(event.variantIdx, out);
        }
    }

    static ProjectComponentIdentity_1_3 readEvent(ScanInput in, List<String> visitedStrings) {
        short header = ValueReader.readByte(in);
        // Either path falls back to "" when its bit fails, so callers get an empty string rather
        // than null.
        String buildPath = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String projectPath = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        // The result is boxed so an absent index can be null instead of a made-up number.
        Integer variantIdx = HeaderBits.isBitClear(header, 2) ? ValueReader.readVarIntPositive(in) : null;
        return new ProjectComponentIdentity_1_3(buildPath, projectPath, variantIdx);
    }
}
