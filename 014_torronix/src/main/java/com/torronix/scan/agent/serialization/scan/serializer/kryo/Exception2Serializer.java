/*
 * Writes a version 2.0 exception as a flags byte for six fields, followed by the present values in
 * bit order. It has no write entry point; FailureSerializer reaches it for each exception in a
 * tree and passes the tree's shared string map. Stack frames go one by one to
 * StackFrame1_0Serializer, and causes are written as a list of ints.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.exception.Exception_2_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_0;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.List;
import java.util.Map;

public class Exception2Serializer {

    static void writeFields(Exception_2_0 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // one presence bit per field, written ahead of the field values
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(toSerialize.className),
            KryoWriter.isNonNull(toSerialize.message),
            KryoWriter.hasValue(toSerialize.stacktrace),
            KryoWriter.hasValue(toSerialize.causes),
            KryoWriter.hasValue(toSerialize.metadata),
            KryoWriter.hasValue(toSerialize.classLevelAnnotations)
        ), output);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(toSerialize.className, output, sharedStrings);
        }
        // message is tested with isNonNull, while the other five fields use hasValue.
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.write(toSerialize.message, output, sharedStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            writeStackFrames(toSerialize.stacktrace, output, sharedStrings);
        }
        if (BitFlags.isSet(flags, 3)) {
            writeInts(toSerialize.causes, output);
        }
        if (BitFlags.isSet(flags, 4)) {
            // Each metadata key and each value is written through the string map.
            // KryoWriter.writeMap receives one writer for keys and one for values.
            KryoWriter.writeMap(toSerialize.metadata, s -> KryoWriter.write(s, output, sharedStrings), s -> KryoWriter.write(s, output, sharedStrings), output);
        }
        if (BitFlags.isSet(flags, 5)) {
            writeStrings(toSerialize.classLevelAnnotations, output, sharedStrings);
        }
    }

    /**
     * Writes the frame count, then each frame in list order, so every frame of every exception in
     * one call sees the same map.
     */
    private static void writeStackFrames(List<? extends StackFrame_1_0> written, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        KryoWriter.write(written.size(), output);
        for (StackFrame_1_0 value : written) {
            StackFrame1_0Serializer.writeEvent(value, output, sharedStrings);
        }
    }

    /**
     * Writes the count first, then each cause as a primitive int; causes [1, 3] write 2, 1, 3.
     */
    private static void writeInts(List<? extends Integer> written, ScanOutputStream output) {
        KryoWriter.write(written.size(), output);
        for (Integer value : written) {
            KryoWriter.write(value.intValue(), output);
        }
    }

    /**
     * Writes the count first, then each annotation name through the string map.
     */
    private static void writeStrings(List<? extends String> written, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        KryoWriter.write(written.size(), output);
        for (String value : written) {
            KryoWriter.write(value, output, sharedStrings);
        }
    }
}
