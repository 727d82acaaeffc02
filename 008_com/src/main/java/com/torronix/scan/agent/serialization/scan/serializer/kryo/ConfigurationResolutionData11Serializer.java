/*
 * Serializes ConfigurationResolutionData_1_1, which keeps the three long-keyed maps of
 * ConfigurationResolutionData_1_0 but replaces the failures map with a list of long failure ids. A
 * one-byte header marks which of the four sections follow, and sections are written and read in
 * bit order. Only the identities section uses the string table, which write and readValue create
 * fresh for each top-level value.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_1_1;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationResolutionData11Serializer extends BaseKryoSerializer {
    public ConfigurationResolutionData_1_1 readValue(ScanInput kin) {
        return readWithStrings(kin, new ArrayList<>());
    }

    public void write(ConfigurationResolutionData_1_1 value, ScanOutput kout) {
        writeWithStrings(value, kout, new HashMap<>());
    }

    public static void writeWithStrings(ConfigurationResolutionData_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // All four sections are tested for emptiness, so every absent section reads back empty
        // rather than null. A value with only failure ids gets header 0b0111, which is 7.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.identities),
            ValueWriter.isNonEmpty(event.components),
            ValueWriter.isNonEmpty(event.dependencies),
            ValueWriter.isNonEmpty(event.failureIds)),
            out);

        if (HeaderBits.isBitClear(header, 0))
            writeIdentities(event.identities, out, visitedStrings);
        if (HeaderBits.isBitClear(header, 1))
            writeComponents(event.components, out);
        if (HeaderBits.isBitClear(header, 2))
            writeDependencies(event.dependencies, out);
        if (HeaderBits.isBitClear(header, 3))
            writeFailureIds(event.failureIds, out);
    }

    private static void writeIdentities(Map<? extends Long, ? extends ComponentIdentity> values, ScanOutput out,
                                        Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        // Keys go out in the order toSortedSet yields, each long key immediately followed by its
        // identity.
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            // Identity strings go through visitedStrings; readWithStrings passes its list to
            // readIdentity at the matching point.
            ComponentIdentitySerializer.writeIdentity(values.get(k), out, visitedStrings);
        }
    }

    private static void writeComponents(Map<? extends Long, ? extends Component_2_0> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            // Component values take no string table.
            Component2_0Serializer.writeComponent(values.get(k), out);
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
     * Writes a varint count, then one long per id, in list order without sorting; the ids [7, 3]
     * become 2, 7, 3.
     */
    private static void writeFailureIds(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) ValueWriter.writeLong(value, out);
    }

    public static ConfigurationResolutionData_1_1 readWithStrings(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        // readMap receives one supplier for the long key and one for the identity value, mirroring
        // the pairs written by writeIdentities.
        Map<Long, ComponentIdentity> identities = HeaderBits.isBitClear(header, 0) ?
            ValueReader.readMap(() -> ValueReader.readLong(in),
                () -> ComponentIdentitySerializer.readIdentity(in, visitedStrings), in) :
            Collections.emptyMap();
        Map<Long, Component_2_0> components = HeaderBits.isBitClear(header, 1) ?
            ValueReader.readMap(() -> ValueReader.readLong(in), () -> Component2_0Serializer.readComponent(in), in) :
            Collections.emptyMap();
        Map<Long, ComponentDependency_2_0> dependencies = HeaderBits.isBitClear(header, 2) ?
            ValueReader.readMap(() -> ValueReader.readLong(in), () -> ComponentDependency2_0Serializer.readDependency(in), in) :
            Collections.emptyMap();
        // Failure ids keep their written order, and a set bit yields an empty list.
        List<Long> failureIds = HeaderBits.isBitClear(header, 3) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : Collections.emptyList();

        return new ConfigurationResolutionData_1_1(identities, components, dependencies, failureIds);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // Any object that is not a ConfigurationResolutionData_1_1 fails this cast with
        // ClassCastException.
        this.write((ConfigurationResolutionData_1_1) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return this.readValue(kin);
    }
}
