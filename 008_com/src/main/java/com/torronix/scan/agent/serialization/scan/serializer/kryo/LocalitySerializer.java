/*
 * Encodes the locality event as a one-byte header with five presence flags, followed by the
 * payload of each field whose bit is clear. Those fields are four strings (language, country,
 * variant and time-zone id), then the time-zone offset as a variable-length int. The reader walks
 * the same bits in the same order and substitutes an empty string or 0 for skipped fields. Bit n
 * always pairs with the nth argument to packFlags.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.Locality_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalitySerializer extends BaseKryoSerializer {

    public Locality_1_0 read(ScanInput in) {
        return readWithStrings(in, new ArrayList());
    }

    public void write(Locality_1_0 value, ScanOutput out) {
        writeWithStrings(value, out, new HashMap());
    }

    public static void writeWithStrings(Locality_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.localeLanguage),
            ValueWriter.isNonEmpty(event.localeCountry),
            ValueWriter.isNonEmpty(event.localeVariant),
            ValueWriter.isNonEmpty(event.timeZoneId),
            ValueWriter.isNonZero(event.timeZoneOffsetMillis)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.localeLanguage, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.localeCountry, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeString(event.localeVariant, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 3)) {
            ValueWriter.writeString(event.timeZoneId, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 4)) {
            // A zero offset is skipped and read back as 0. The offset is written with
            // writeVarIntPositive, so readWithStrings must use readVarIntPositive to match.
            ValueWriter.writeVarIntPositive(event.timeZoneOffsetMillis, out);
        }
    }

    public static Locality_1_0 readWithStrings(ScanInput in, List<String> visitedStrings) {

        byte header = ValueReader.readByte(in);

        // Each read consumes bytes only when its bit is clear, so these lines must keep the write
        // order.
        String localeLanguage = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";

        String localeCountry = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";

        String localeVariant = HeaderBits.isBitClear(header, 2) ? ValueReader.readString(in, visitedStrings) : "";

        String timeZoneId = HeaderBits.isBitClear(header, 3) ? ValueReader.readString(in, visitedStrings) : "";

        int timeZoneOffsetMillis = HeaderBits.isBitClear(header, 4) ? ValueReader.readVarIntPositive(in) : 0;

        return new Locality_1_0(
            localeLanguage,
            localeCountry,
            localeVariant,
            timeZoneId,
            timeZoneOffsetMillis
        );

    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        write((Locality_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return read(in);
    }
}
