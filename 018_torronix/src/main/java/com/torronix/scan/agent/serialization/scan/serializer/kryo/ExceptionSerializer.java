/*
 * Encodes one exception record for ExceptionDataSerializer as a header byte over className,
 * message, stackTrace, causes and class-level annotations, followed by each guarded field in bit
 * order. Strings use the caller's shared lookup map. Cause ids are written as longs and
 * annotations as strings, each list prefixed by its count.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.exception.MvnException_1_0;

import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class ExceptionSerializer {

    /**
     * className is gated by isNonEmpty, while message is gated by isPresent, so the two strings
     * use different tests. stackTrace is a long id gated by isNonZero. Bits are read from the byte
     * writeByte returned.
     */
    static void writeException(MvnException_1_0 event, ScanOutput out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final byte fieldsBitFlags = HeaderBits.packFlags(
                /* 0 */ isNonEmpty(event.className),
                /* 1 */ isPresent(event.message),
                /* 2 */ isNonZero(event.stackTrace),
                /* 3 */ isNonEmpty(event.causes),
                /* 4 */ isNonEmpty(event.classLevelAnnotations)
        );

        // Write the bit flags header
        final byte header = writeByte(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set
        if (HeaderBits.isBitClear(header, 0)) { // non-empty string
            writeString(event.className, out, stringsLookup);
        }

        if (HeaderBits.isBitClear(header, 1)) { // non-null string
            writeString(event.message, out, stringsLookup);
        }

        if (HeaderBits.isBitClear(header, 2)) {
            writeLong(event.stackTrace, out);
        }

        if (HeaderBits.isBitClear(header, 3)) { // non-empty list
            writeCauseIds(event.causes, out);
        }

        if (HeaderBits.isBitClear(header, 4)) { // non-empty list
            writeAnnotations(event.classLevelAnnotations, out, stringsLookup);
        }
    }

    /**
     * Example: causes [5, 9] are written as count 2 and then the longs 5 and 9, in list order with
     * no sorting.
     */
    private static void writeCauseIds(List<? extends Long> list, ScanOutput out) {
        writeVarIntPositive(list.size(), out);
        for (long i : list) {
            writeLong(i, out);
        }
    }

    private static void writeAnnotations(List<? extends String> list, ScanOutput out, Map<String, Integer> stringsLookup) {
        writeVarIntPositive(list.size(), out);
        for (String annotation : list) {
            writeString(annotation, out, stringsLookup);
        }
    }
}
