/*
 * Encodes a FileRef_1_0, a root type plus a path, as a header byte followed by whichever of the
 * two fields are not at their defaults. Decoding restores those defaults for the skipped fields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;

import java.util.List;
import java.util.Map;

public class FileRefSerializer {

    static void writeFileRef(FileRef_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        // Root presence is tested with isNonZeroOrdinal, so the root enum is left out when its
        // ordinal is 0. In that case the reader substitutes WORKSPACE.
        byte headerBits = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonZeroOrdinal(event.root),
                ValueWriter.isNonEmpty(event.path)
        ), out);
        if (HeaderBits.isBitClear(headerBits, 0)) {
            ValueWriter.writeEnum(event.root, out);
        }
        if (HeaderBits.isBitClear(headerBits, 1)) {
            ValueWriter.writeString(event.path, out, visitedStrings);
        }
    }

    static FileRef_1_0 readFileRef(ScanInput in, List<String> visitedStrings) {

        byte headerBits = ValueReader.readByte(in);
        FileRefRootType_1 root = HeaderBits.isBitClear(headerBits, 0)
                ? ValueReader.readEnum(FileRefRootType_1.values(), in)
                : FileRefRootType_1.WORKSPACE;
        // A skipped path reads back as the empty string.
        String path = HeaderBits.isBitClear(headerBits, 1)
                ? ValueReader.readString(in, visitedStrings)
                : "";
        return new FileRef_1_0(root, path);
    }
}
