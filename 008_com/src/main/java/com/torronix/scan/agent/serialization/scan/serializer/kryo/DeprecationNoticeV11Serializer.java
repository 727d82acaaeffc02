package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.DeprecationNotice_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Version 1.1 adds documentationUrl as bit 5 and leaves the 1.0 field order as it was.
 */
@SuppressWarnings("Duplicates")
public class DeprecationNoticeV11Serializer extends BaseKryoSerializer {

    public DeprecationNotice_1_1 readDeprecationNotice(ScanInput input) {
        return readFields(input, new ArrayList<String>());
    }

    public void writeDeprecationNotice(DeprecationNotice_1_1 value, ScanOutput output) {
        writeFields(value, output, new HashMap<String, Integer>());

    }

    public static void writeFields(DeprecationNotice_1_1 event, ScanOutput output, Map<String, Integer> stringsPool) {
        // Six flags are packed here; a reader taking one mask byte limits this type to two more
        // fields.
        short hasFieldBitMask = FieldWriter.writeShort(FieldFlags.pack(FieldWriter.isNonZero(event.id),
            FieldWriter.isNonEmpty(event.message), FieldWriter.isNonEmpty(event.removalDetails),
            FieldWriter.isNonEmpty(event.type), FieldWriter.isPresent(event.advice),
            FieldWriter.isPresent(event.documentationUrl)), output);

        // Write all fields
        if (FieldFlags.isBitClear(hasFieldBitMask, 0)) FieldWriter.writeLong(event.id, output);
        if (FieldFlags.isBitClear(hasFieldBitMask, 1)) FieldWriter.writeString(event.message, output, stringsPool);
        if (FieldFlags.isBitClear(hasFieldBitMask, 2)) FieldWriter.writeString(event.removalDetails, output, stringsPool);
        if (FieldFlags.isBitClear(hasFieldBitMask, 3)) FieldWriter.writeString(event.type, output, stringsPool);
        if (FieldFlags.isBitClear(hasFieldBitMask, 4)) FieldWriter.writeString(event.advice, output, stringsPool);
        // Appended last, so the earlier fields keep their 1.0 positions in the stream.
        if (FieldFlags.isBitClear(hasFieldBitMask, 5)) FieldWriter.writeString(event.documentationUrl, output, stringsPool);
    }

    public static DeprecationNotice_1_1 readFields(ScanInput input, List<String> stringsPool) {
        short hasFieldBitmask = FieldReader.readByte(input);

        // Read the field in order they were written
        long id = (FieldFlags.isBitClear(hasFieldBitmask, 0) ? FieldReader.readLong(input) : 0);
        String message = (FieldFlags.isBitClear(hasFieldBitmask, 1) ? FieldReader.readString(input, stringsPool) : "");
        String removalDetails = (FieldFlags.isBitClear(hasFieldBitmask, 2) ? FieldReader.readString(input, stringsPool) : "");
        String type = (FieldFlags.isBitClear(hasFieldBitmask, 3) ? FieldReader.readString(input, stringsPool) : "");
        String advice = (FieldFlags.isBitClear(hasFieldBitmask, 4) ? FieldReader.readString(input, stringsPool) : null);
        // A missing URL reads back as null, the same as advice.
        String documentationUrl = (FieldFlags.isBitClear(hasFieldBitmask, 5) ? FieldReader.readString(input, stringsPool) : null);
        return new DeprecationNotice_1_1(id, message, removalDetails, type, advice, documentationUrl);
    }

    @Override
    public void write(Object value, ScanOutput output) {
        writeDeprecationNotice((DeprecationNotice_1_1)value, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readDeprecationNotice(input);
    }

}
