/*
 * Writes a version 3.0 exception in the same six-bit layout as version 2.0. Here the stack trace
 * is one value written directly, and causes are longs rather than ints. The ExceptionData
 * serializers call writeFields once per exceptions-map entry and pass their shared string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.List;
import java.util.Map;

public class Exception3Serializer {

    static void writeFields(Exception_3_0 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // one presence bit per field, written ahead of the field values
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(toSerialize.className),
            KryoWriter.isNonNull(toSerialize.message),
            KryoWriter.hasValue(toSerialize.stackTrace),
            KryoWriter.hasValue(toSerialize.causes),
            KryoWriter.hasValue(toSerialize.metadata),
            KryoWriter.hasValue(toSerialize.classLevelAnnotations)
        ), output);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(toSerialize.className, output, sharedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.write(toSerialize.message, output, sharedStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            // stackTrace is written by KryoWriter without the string map, unlike the inline frame
            // list of version 2.0.
            KryoWriter.write(toSerialize.stackTrace, output);
        }
        if (BitFlags.isSet(flags, 3)) {
            writeLongs(toSerialize.causes, output);
        }
        if (BitFlags.isSet(flags, 4)) {
            // Both the keys and the values of metadata go through the string map.
            KryoWriter.writeMap(toSerialize.metadata, s -> KryoWriter.write(s, output, sharedStrings), s -> KryoWriter.write(s, output, sharedStrings), output);
        }
        if (BitFlags.isSet(flags, 5)) {
            writeStrings(toSerialize.classLevelAnnotations, output, sharedStrings);
        }
    }

    /**
     * Writes the count first, then each cause as a primitive long; causes [4, 7] write 2, 4, 7.
     */
    private static void writeLongs(List<? extends Long> written, ScanOutputStream output) {
        KryoWriter.write(written.size(), output);
        for (Long value : written) {
            KryoWriter.write(value.longValue(), output);
        }
    }

    /**
     * Writes the count first, then each annotation through the string map, in list order.
     */
    private static void writeStrings(List<? extends String> written, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        KryoWriter.write(written.size(), output);
        for (String value : written) {
            KryoWriter.write(value, output, sharedStrings);
        }
    }
}
