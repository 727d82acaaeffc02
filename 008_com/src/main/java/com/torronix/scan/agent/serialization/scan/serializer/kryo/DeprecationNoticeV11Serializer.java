/*
 * Serializes a DeprecationNotice_1_1, which has the five fields of the 1.0 form plus a
 * documentation URL at bit 5, all behind one short mask. Strings pass through one pool, which the
 * public methods create empty for each event and the static pair accept from a caller. Readers and
 * writers must keep bits 0 to 5 and the field order in step.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.DeprecationNotice_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("Duplicates")
public class DeprecationNoticeV11Serializer extends BaseKryoSerializer {

    public DeprecationNotice_1_1 readDeprecationNotice(ScanInput input) {
        return readFields(input, new ArrayList<String>());
    }

    public void writeDeprecationNotice(DeprecationNotice_1_1 value, ScanOutput output) {
        writeFields(value, output, new HashMap<String, Integer>());

    }

    public static void writeFields(DeprecationNotice_1_1 event, ScanOutput output, Map<String, Integer> stringsPool) {
        // documentationUrl is flagged with isPresent, as advice is, and not with isNonEmpty. On
        // read, its default is therefore null rather than the empty string.
        short hasFieldBitMask = ValueWriter.writeShort(HeaderBits.packFlags(ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.message), ValueWriter.isNonEmpty(event.removalDetails),
            ValueWriter.isNonEmpty(event.type), ValueWriter.isPresent(event.advice),
            ValueWriter.isPresent(event.documentationUrl)), output);

        // Write all fields
        if (HeaderBits.isBitClear(hasFieldBitMask, 0)) ValueWriter.writeLong(event.id, output);
        if (HeaderBits.isBitClear(hasFieldBitMask, 1)) ValueWriter.writeString(event.message, output, stringsPool);
        if (HeaderBits.isBitClear(hasFieldBitMask, 2)) ValueWriter.writeString(event.removalDetails, output, stringsPool);
        if (HeaderBits.isBitClear(hasFieldBitMask, 3)) ValueWriter.writeString(event.type, output, stringsPool);
        if (HeaderBits.isBitClear(hasFieldBitMask, 4)) ValueWriter.writeString(event.advice, output, stringsPool);
        // The URL is written last. Any field added after it has to take bit 6 onward and be read
        // after documentationUrl in readFields.
        if (HeaderBits.isBitClear(hasFieldBitMask, 5)) ValueWriter.writeString(event.documentationUrl, output, stringsPool);
    }

    public static DeprecationNotice_1_1 readFields(ScanInput input, List<String> stringsPool) {
        short hasFieldBitmask = ValueReader.readShort(input);

        // Read the field in order they were written
        long id = (HeaderBits.isBitClear(hasFieldBitmask, 0) ? ValueReader.readLong(input) : 0);
        String message = (HeaderBits.isBitClear(hasFieldBitmask, 1) ? ValueReader.readString(input, stringsPool) : "");
        String removalDetails = (HeaderBits.isBitClear(hasFieldBitmask, 2) ? ValueReader.readString(input, stringsPool) : "");
        String type = (HeaderBits.isBitClear(hasFieldBitmask, 3) ? ValueReader.readString(input, stringsPool) : "");
        String advice = (HeaderBits.isBitClear(hasFieldBitmask, 4) ? ValueReader.readString(input, stringsPool) : null);
        // For example, if bit 5 is not clear, documentationUrl is null and nothing more is read
        // from the input for this notice.
        String documentationUrl = (HeaderBits.isBitClear(hasFieldBitmask, 5) ? ValueReader.readString(input, stringsPool) : null);
        return new DeprecationNotice_1_1(id, message, removalDetails, type, advice, documentationUrl);
    }

    @Override
    public void serialize(Object value, ScanOutput output) {
        writeDeprecationNotice((DeprecationNotice_1_1)value, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readDeprecationNotice(input);
    }

}
