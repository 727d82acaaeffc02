/*
 * Encodes a ScriptApplicationStarted_1_0 event as a header byte followed by up to six fields: id,
 * target type, target path, build path, file reference and uri. Each field appears only when its
 * bit is clear. The file reference is written and read by FileRefSerializer using this event's
 * string table, so a nested structure shares one table with the plain strings. On reading, an
 * absent id becomes 0L, while absent strings and an absent file become null rather than empty.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ScriptApplicationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScriptApplicationStartedSerializer extends BaseKryoSerializer {

    public ScriptApplicationStarted_1_0 readEvent(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    public void writeEvent(ScriptApplicationStarted_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    public static void writeFields(ScriptApplicationStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // the header byte marks which fields follow
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isPresent(event.targetType), ValueWriter.isPresent(event.targetPath), ValueWriter.isPresent(event.buildPath), ValueWriter.isPresent(event.file), ValueWriter.isPresent(event.uri)), out);
        // Bits 0 to 5 map to id, targetType, targetPath, buildPath, file and uri. readFields must
        // test the same indexes in this exact order, or later fields are read from the wrong
        // bytes.
        if (HeaderBits.isBitClear((short) flags, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear((short) flags, 1)) {
            ValueWriter.writeString(event.targetType, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) flags, 2)) {
            ValueWriter.writeString(event.targetPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) flags, 3)) {
            ValueWriter.writeString(event.buildPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) flags, 4)) {
            // The nested file reference goes through FileRefSerializer with the same string table,
            // so strings inside it share entries with the surrounding fields.
            FileRefSerializer.writeFileRef(event.file, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) flags, 5)) {
            ValueWriter.writeString(event.uri, out, visitedStrings);
        }
    }

    public static ScriptApplicationStarted_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte flags = ValueReader.readByte(in);
        long id = HeaderBits.isBitClear((short) flags, 0) ? ValueReader.readLong(in) : 0L;
        // Omitted strings here, and an omitted file, read back as null. The writer's presence
        // tests for these fields use isPresent, not isNonEmpty.
        String targetType = HeaderBits.isBitClear((short) flags, 1) ? ValueReader.readString(in, visitedStrings) : null;
        String targetPath = HeaderBits.isBitClear((short) flags, 2) ? ValueReader.readString(in, visitedStrings) : null;
        String buildPath = HeaderBits.isBitClear((short) flags, 3) ? ValueReader.readString(in, visitedStrings) : null;
        // readFileRef consumes the nested reference from the same input and string list before uri
        // is read.
        FileRef_1_0 file = HeaderBits.isBitClear((short) flags, 4) ? FileRefSerializer.readFileRef(in, visitedStrings) : null;
        String uri = HeaderBits.isBitClear((short) flags, 5) ? ValueReader.readString(in, visitedStrings) : null;
        return new ScriptApplicationStarted_1_0(id, targetType, targetPath, buildPath, file, uri);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((ScriptApplicationStarted_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }

}
