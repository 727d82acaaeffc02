/*
 * Serializes exception data as three id-keyed maps of exceptions, stack traces and stack frames,
 * each flagged in the header by an isNonEmpty test. Each map becomes a size, and then for each key
 * a long id followed by the value encoded by ExceptionSerializer, MvnStackTraceSerializer or
 * StackFrameSerializer. One string lookup map is threaded through the exception and frame writers,
 * so all their strings for this event use the same map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnExceptionData_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnException_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnStackFrame_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnStackTrace_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class ExceptionDataSerializer extends AbstractEventSerializer<MvnExceptionData_1_0> {

    @Override
    public void write(MvnExceptionData_1_0 value, ScanOutput out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    /**
     * The payload order is exceptions, stack traces, then stack frames, matching bits 0 to 2.
     * Changing that order breaks decoding.
     */
    public static void writeFields(MvnExceptionData_1_0 event, ScanOutput out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final byte fieldsBitFlags = HeaderBits.packFlags(
                /* 0 */ isNonEmpty(event.exceptions),
                /* 1 */ isNonEmpty(event.stackTraces),
                /* 2 */ isNonEmpty(event.stackFrames)
        );

        // Write the bit flags header
        final byte header = writeByte(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set

        if (HeaderBits.isBitClear(header, 0)) {
            writeExceptions(event.exceptions, out, stringsLookup);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            writeStackTraces(event.stackTraces,  out);
        }

        if (HeaderBits.isBitClear(header, 2)) {
            writeStackFrames(event.stackFrames, out, stringsLookup);
        }
    }

    /**
     * Keys are visited through toSortedSet, so entries go out in that order and not in the map's
     * own. map.size() is written first and has to equal the number of entries that follow.
     */
    private static void writeExceptions(Map<? extends Long, ? extends MvnException_1_0> map, ScanOutput out, Map<String, Integer> stringsLookup) {
        writeVarIntPositive(map.size(), out);
        for (long key : toSortedSet(map.keySet())) {
            writeLong(key, out);
            ExceptionSerializer.writeException(map.get(key), out, stringsLookup);
        }
    }

    /**
     * Stack traces take no string lookup, unlike the exception and frame writers.
     */
    private static void writeStackTraces(Map<? extends Long, ? extends MvnStackTrace_1_0> map, ScanOutput out) {
        writeVarIntPositive(map.size(), out);
        for (long key : toSortedSet(map.keySet())) {
            writeLong(key, out);
            MvnStackTraceSerializer.writeStackTrace(map.get(key), out);
        }
    }

    private static void writeStackFrames(Map<? extends Long, ? extends MvnStackFrame_1_0> map, ScanOutput out, Map<String, Integer> stringsLookup) {
        writeVarIntPositive(map.size(), out);
        for (long key : toSortedSet(map.keySet())) {
            writeLong(key, out);
            StackFrameSerializer.writeEvent(map.get(key), out, stringsLookup);
        }
    }
}
