package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.exception.MvnException_1_0;

import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializationHelper.*;

/**
 * Writes one exception, whose stack trace and causes are held as ids into the tables in
 * ExceptionDataSerializer.
 */
public class ExceptionSerializer {

    static void writeException(MvnException_1_0 event, ValueWriter out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final short fieldsBitFlags = BitFlags.pack(
                /* 0 */ isNonEmptyText(event.className),
                /* 1 */ isNotNull(event.message),
                /* 2 */ isNonZeroLong(event.stackTrace),
                /* 3 */ isNonEmptyCollection(event.causes),
                /* 4 */ isNonEmptyCollection(event.classLevelAnnotations)
        );

        // Write the bit flags header
        final byte header = writeByteHeader(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set
        if (BitFlags.isSet(header, 0)) { // non-empty string
            writeString(event.className, out, stringsLookup);
        }

        // message is tested only for null, so an empty message is kept, unlike className.
        if (BitFlags.isSet(header, 1)) { // non-null string
            writeString(event.message, out, stringsLookup);
        }

        if (BitFlags.isSet(header, 2)) {
            writeLongValue(event.stackTrace, out);
        }

        if (BitFlags.isSet(header, 3)) { // non-empty list
            // Each cause is written as a long id, not as a nested exception.
            writeCauseIds(event.causes, out);
        }

        if (BitFlags.isSet(header, 4)) { // non-empty list
            writeAnnotations(event.classLevelAnnotations, out, stringsLookup);
        }
    }

    private static void writeCauseIds(List<? extends Long> list, ValueWriter out) {
        writeIntValue(list.size(), out);
        for (long i : list) {
            writeLongValue(i, out);
        }
    }

    private static void writeAnnotations(List<? extends String> list, ValueWriter out, Map<String, Integer> stringsLookup) {
        writeIntValue(list.size(), out);
        for (String annotation : list) {
            writeString(annotation, out, stringsLookup);
        }
    }
}
