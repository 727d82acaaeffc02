package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.DeprecationNotice_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Deprecation notice with a long id and pooled strings; the mask has five of its eight usable bits
 * in use.
 */
@SuppressWarnings("Duplicates")
public class DeprecationNoticeV10Serializer extends BaseKryoSerializer {

    public DeprecationNotice_1_0 readDeprecationNotice(ScanInput input) {
        return readFields(input, new ArrayList<String>());
    }

    public void writeDeprecationNotice(DeprecationNotice_1_0 value, ScanOutput output) {
        writeFields(value, output, new HashMap<String, Integer>());

    }

    public static void writeFields(DeprecationNotice_1_0 event, ScanOutput output, Map<String, Integer> stringsPool) {
        // Message, removal details and type use isNonEmpty and read back as "", while advice uses
        // isPresent and reads back as null.
        short hasFieldBitMask = FieldWriter.writeShort(FieldFlags.pack(FieldWriter.isNonZero(event.id),
            FieldWriter.isNonEmpty(event.message), FieldWriter.isNonEmpty(event.removalDetails),
            FieldWriter.isNonEmpty(event.type), FieldWriter.isPresent(event.advice)), output);

        // Write all fields
        if (FieldFlags.isBitClear(hasFieldBitMask, 0)) FieldWriter.writeLong(event.id, output);
        if (FieldFlags.isBitClear(hasFieldBitMask, 1)) FieldWriter.writeString(event.message, output, stringsPool);
        if (FieldFlags.isBitClear(hasFieldBitMask, 2)) FieldWriter.writeString(event.removalDetails, output, stringsPool);
        if (FieldFlags.isBitClear(hasFieldBitMask, 3)) FieldWriter.writeString(event.type, output, stringsPool);
        if (FieldFlags.isBitClear(hasFieldBitMask, 4)) FieldWriter.writeString(event.advice, output, stringsPool);
    }

    public static DeprecationNotice_1_0 readFields(ScanInput input, List<String> stringsPool) {
        short hasFieldBitmask = FieldReader.readByte(input);

        // Read the field in order they were written
        long id = (FieldFlags.isBitClear(hasFieldBitmask, 0) ? FieldReader.readLong(input) : 0);
        String message = (FieldFlags.isBitClear(hasFieldBitmask, 1) ? FieldReader.readString(input, stringsPool) : "");
        String removalDetails = (FieldFlags.isBitClear(hasFieldBitmask, 2) ? FieldReader.readString(input, stringsPool) : "");
        String type = (FieldFlags.isBitClear(hasFieldBitmask, 3) ? FieldReader.readString(input, stringsPool) : "");
        // An empty advice string is still written, since only null clears its bit.
        String advice = (FieldFlags.isBitClear(hasFieldBitmask, 4) ? FieldReader.readString(input, stringsPool) : null);
        return new DeprecationNotice_1_0(id, message, removalDetails, type, advice);
    }

    @Override
    public void write(Object value, ScanOutput output) {
        writeDeprecationNotice((DeprecationNotice_1_0)value, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readDeprecationNotice(input);
    }

}
