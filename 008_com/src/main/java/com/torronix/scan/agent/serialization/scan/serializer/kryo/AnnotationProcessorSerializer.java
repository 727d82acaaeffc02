/*
 * Encodes an AnnotationProcessor_1_0 as a header byte of three flags, then the id as a fixed long
 * and the class name and type as strings through the caller's string table, each written only when
 * its header bit is clear. Reading mirrors this order and fills skipped fields with 0L or an empty
 * string.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.AnnotationProcessor_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnotationProcessorSerializer extends BaseKryoSerializer {

    public AnnotationProcessor_1_0 readEvent(ScanInput kin) {
        // readEvent and writeEvent each start with an empty string table, so only the static
        // WithStrings methods let a caller carry one table across several events.
        return readEventWithStrings(kin, new ArrayList<>());
    }

    public void writeEvent(AnnotationProcessor_1_0 value, ScanOutput kout) {
        writeEventWithStrings(value, kout, new HashMap<>());
    }

    public static void writeEventWithStrings(AnnotationProcessor_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // className is passed to writeString before type, and readEventWithStrings reads them in
        // that order against its own table, so swapping either pair of lines breaks the pairing
        // between writer and reader.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.className),
            ValueWriter.isNonEmpty(event.type)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.className, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeString(event.type, out, visitedStrings);
        }
    }

    public static AnnotationProcessor_1_0 readEventWithStrings(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        long id = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0L;
        String className = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        String type = HeaderBits.isBitClear(header, 2) ? ValueReader.readString(in, visitedStrings) : "";
        return new AnnotationProcessor_1_0(id, className, type);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((AnnotationProcessor_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
