package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;

import java.util.Map;

/**
 * Written from its callers (030's project and stack-frame serializers name it): writes a Maven file
 * reference as 018's {@code FileRefSerializer.writeFileRef} does (that name is 008's built Gradle
 * serializer): a header for the root and the path, then the root's ordinal and the non-empty path.
 */
public class PathSerializer {
    static void writePath(MvnFileRef_1_0 fileRef, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNotNullChecked(fileRef.root), ValueWriter.isNonEmpty(fileRef.path)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeEnum(fileRef.root, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(fileRef.path, out, visitedStrings);
        }
    }
}
