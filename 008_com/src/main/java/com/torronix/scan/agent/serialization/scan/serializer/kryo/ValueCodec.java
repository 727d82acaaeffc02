/*
 * Writes and reads loosely typed values (maps, lists, strings, longs, ints, booleans and file
 * references) by prefixing each with a type tag followed by that type's own encoding. writeValue
 * finds the tag with typeIndexOf and recurses into map entries and list elements, so nested
 * structures are written depth-first. readValue reads the tag and rebuilds the same shape,
 * recursing in the same order. Both sides pass one string table through every string and file
 * reference in the tree.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ValueCodec {
    static void writeValue(Object event, ScanOutput out, Map<String, Integer> visitedStrings) {
        int instanceIndex = typeIndexOf(event);
        out.writeIndex(instanceIndex);
        // Map keys are written in the order toSortedSet returns, each key immediately followed by
        // its value, which is the pairing readMap expects. For example, a list of "a" and 7L
        // becomes tag 1, count 2, tag 2 with the string, then tag 3 with var-long 7.
        switch (instanceIndex) {
            case 0: // Map
                Map<? extends Comparable<?>, ?> map = (Map<? extends Comparable<?>, ?>) event;
                ValueWriter.writeVarIntPositive(map.size(), out);
                for (Comparable<?> key : ValueWriter.toSortedSet(map.keySet())) {
                    ValueCodec.writeValue(key, out, visitedStrings);
                    ValueCodec.writeValue(map.get(key), out, visitedStrings);
                }
                break;
            case 1: // List
                List<?> list = (List<?>) event;
                ValueWriter.writeVarIntPositive(list.size(), out);
                for (Object v: list) {
                    ValueCodec.writeValue(v, out, visitedStrings);
                }
                break;
            case 2: // CharSequence
                ValueWriter.writeString(event.toString(), out, visitedStrings);
                break;
            case 3: // Long
                ValueWriter.writeVarLongPositive((Long) event, out);
                break;
            case 4: // Int
                ValueWriter.writeVarIntPositive((Integer) event, out);
                break;
            case 5: // Bool
                ValueWriter.writeBoolean((Boolean) event, out);
                break;
            case 6: // FileRef_1_0
                FileRefSerializer.writeFileRef((FileRef_1_0) event, out, visitedStrings);
                break;
            // Tags 0 to 6 cover every entry in supportedTypes, so this default throws only if a
            // type is appended there without a matching case.
            default:
                throw new IllegalStateException("Unexpected event: " + instanceIndex);
        }
    }

    // The position of a type in this list is the tag written before each value.
    public static final List<Class<?>> supportedTypes = Arrays.<Class<?>>asList(
        Map.class, List.class, CharSequence.class,
        Long.class, Integer.class, Boolean.class,
        FileRef_1_0.class
    );

    /**
     * The first assignable entry wins, so a value that is both a Map and a List gets tag 0. A null
     * value fails at getClass() with a NullPointerException.
     */
    private static int typeIndexOf(Object event) {
        for (int i=0; i < supportedTypes.size(); i++) {
            if (supportedTypes.get(i).isAssignableFrom(event.getClass())) {
                return i;
            }
        }
        throw new IllegalStateException("Cannot serialize " + event);
    }

    static Object readValue(ScanInput in, List<String> visitedStrings) {
        int instanceIndex = in.readIndex();
        switch (instanceIndex) {
            case 0: // Map
                return ValueReader.readMap(
                    () -> readValue(in, visitedStrings),
                    () -> readValue(in, visitedStrings),
                    in);
            case 1: // List
                // The list is rebuilt with Arrays.asList, so the caller gets a fixed-size list. An
                // Integer written under tag 4 comes back as an Integer, not a Long.
                Object[] results = new Object[ValueReader.readVarIntPositive(in)];
                for (int i = 0; i < results.length; i++) {
                    results[i] = readValue(in, visitedStrings);
                }
                return Arrays.asList(results);
            case 2: // CharSequence
                return ValueReader.readString(in, visitedStrings);
            case 3: // Long
                return ValueReader.readVarLongPositive(in);
            case 4: // Int
                return ValueReader.readVarIntPositive(in);
            case 5: // Bool
                return ValueReader.readBoolean(in);
            case 6: // FileRef_1_0
                return FileRefSerializer.readFileRef(in, visitedStrings);
            default:
                throw new IllegalStateException("Unexpected event: " + instanceIndex);
        }
    }
}
