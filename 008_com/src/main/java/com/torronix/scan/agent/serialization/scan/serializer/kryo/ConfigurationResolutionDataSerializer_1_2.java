/*
 * Converts a ConfigurationResolutionData_1_2 event to and from a byte stream. writeEvent emits one
 * header byte, built by HeaderBits.packFlags from whether each of the four fields is non-empty,
 * and then writes only the fields whose header bit is clear, in the fixed order identities,
 * components, dependencies, failure ids. readEvent reads the fields in that same order,
 * substituting an empty map or list for any field whose bit is set, so adding or reordering a
 * field must change both sides together. The three map fields are written as a count followed by
 * long-key and value pairs. A string table is passed to the identity codec, so string state is
 * shared across the whole event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_1_2;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationResolutionDataSerializer_1_2 extends BaseKryoSerializer {

    /**
     * Starts with an empty string list, so each top-level read has its own string table; callers
     * embedding this event can call readEvent directly with a list they share.
     */
    public ConfigurationResolutionData_1_2 readData(ScanInput in) {
        return readEvent(in, new ArrayList<>());
    }

    /**
     * Writer-side counterpart of readData: a fresh string-to-integer map per call, passed down to
     * every nested string write of this event.
     */
    public void writeData(ConfigurationResolutionData_1_2 value, ScanOutput out) {
        writeEvent(value, out, new HashMap<>());
    }

    public static void writeEvent(ConfigurationResolutionData_1_2 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The header byte records which of the following fields are written.
        final byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.identities),
            ValueWriter.isNonEmpty(event.components),
            ValueWriter.isNonEmpty(event.dependencies),
            ValueWriter.isNonEmpty(event.failureIds)
        ), out);

        // Bit positions 0 to 3 follow the order of the packFlags arguments and must match the
        // checks in readEvent. For example, with bits 1 and 2 set, the stream holds the header,
        // then the identities block, then the failure-id block, and readEvent returns empty maps
        // for components and dependencies.
        if (HeaderBits.isBitClear((short) header, 0)) {
            writeIdentities(event.identities, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) header, 1)) {
            writeComponents((Map) event.components, out);
        }
        if (HeaderBits.isBitClear((short) header, 2)) {
            writeDependencies(event.dependencies, out);
        }
        if (HeaderBits.isBitClear((short) header, 3)) {
            writeFailureIds(event.failureIds, out);
        }

    }

    /**
     * Writes the entry count, then each key as a long followed by its identity. Keys are walked
     * through ValueWriter.toSortedSet, so the order on the wire comes from that helper rather than
     * from the map's own iteration order, and each value is fetched again by its key.
     */
    private static void writeIdentities(Map<? extends Long, ? extends ComponentIdentity> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            ComponentIdentitySerializer.writeIdentity(values.get(k), out, visitedStrings);
        }
    }

    private static void writeComponents(Map<? extends Long, ? extends Component_2_1> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            Component21Serializer.writeComponent(values.get(k), out);
        }
    }

    private static void writeDependencies(Map<? extends Long, ? extends ComponentDependency_2_0> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            ComponentDependency2_0Serializer.writeDependency(values.get(k), out);
        }
    }

    /**
     * Failure ids carry no keys: the count, then each long in list order, which readEvent reads
     * back with readList.
     */
    private static void writeFailureIds(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }

    /**
     * Reads fields strictly in the writer's order. A field whose header bit is set consumes no
     * bytes and becomes an immutable empty collection from Collections.
     */
    public static ConfigurationResolutionData_1_2 readEvent(ScanInput in, List<String> visitedStrings) {
        final byte header = ValueReader.readByte(in);

        // Key and value readers are supplied in key-then-value order to mirror writeIdentities,
        // and only the identity reader receives the shared string list.
        Map<Long, ComponentIdentity> identities =
            HeaderBits.isBitClear((short) header, 0) ? ValueReader.readMap(() -> ValueReader.readLong(in),
                () -> ComponentIdentitySerializer.readIdentity(in, visitedStrings), in) : Collections.emptyMap();

        Map<Long, Component_2_1> components =
            HeaderBits.isBitClear((short) header, 1) ? ValueReader.readMap(() -> ValueReader.readLong(in),
                () -> Component21Serializer.readComponent(in), in) : Collections.emptyMap();

        Map<Long, ComponentDependency_2_0> dependencies =
            HeaderBits.isBitClear((short) header, 2) ? ValueReader.readMap(() -> ValueReader.readLong(in),
                () -> ComponentDependency2_0Serializer.readDependency(in),
                in) : Collections.emptyMap();

        List<Long> failureIds = HeaderBits.isBitClear((short) header, 3) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : Collections.emptyList();

        return new ConfigurationResolutionData_1_2(
            identities,
            components,
            dependencies,
            failureIds
        );
    }

    /**
     * Entry point for the serializer framework; the cast to the 1_2 event type throws
     * ClassCastException for any other object before a byte is written.
     */
    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeData((ConfigurationResolutionData_1_2) value, kout);
    }

    /**
     * Always decodes with a fresh string table by going through readData.
     */
    @Override
    public Object deserialize(ScanInput kin) {
        return readData(kin);
    }

}
