/*
 * Serializes ConfigurationResolutionData_1_0, which holds four long-keyed maps (identities,
 * components, dependencies, failures), behind a one-byte presence header. Each present map is
 * written as a varint size, then key/value pairs, with each value handed to its per-type
 * serializer. The string table passed to writeWithStrings or readWithStrings is shared by the
 * identity and exception-tree serializers. Both sides must therefore reach those sections in the
 * same order. write and readValue each start a new table, so strings are not shared between
 * separate top-level values.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_0;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationResolutionData10Serializer extends BaseKryoSerializer {
    public ConfigurationResolutionData_1_0 readValue(ScanInput kin) {
        return readWithStrings(kin, new ArrayList<>());
    }

    public void write(ConfigurationResolutionData_1_0 value, ScanOutput kout) {
        writeWithStrings(value, kout, new HashMap<>());
    }

    /**
     * Being public and static, this can be called with an existing string table instead of the
     * fresh one write creates.
     */
    public static void writeWithStrings(ConfigurationResolutionData_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Empty identity, component and dependency maps set their bits and write nothing. failures
        // is tested with isPresent rather than isNonEmpty, and when its bit is set it reads back
        // as null, while the other three come back as empty maps.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.identities),
            ValueWriter.isNonEmpty(event.components),
            ValueWriter.isNonEmpty(event.dependencies),
            ValueWriter.isPresent(event.failures)),
            out);

        if (HeaderBits.isBitClear(header, 0))
            writeIdentities(event.identities, out, visitedStrings);
        if (HeaderBits.isBitClear(header, 1))
            writeComponents(event.components, out);
        if (HeaderBits.isBitClear(header, 2))
            writeDependencies(event.dependencies, out);
        if (HeaderBits.isBitClear(header, 3))
            writeFailures(event.failures, out, visitedStrings);
    }

    private static void writeIdentities(Map<? extends Long, ? extends ComponentIdentity> values, ScanOutput out,
                                        Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        // Keys go out in the order ValueWriter.toSortedSet yields, each long key directly followed
        // by its value: the pair sequence that readMap in readWithStrings is given suppliers for.
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            // Identity strings pass through visitedStrings, which writeFailures uses afterwards;
            // this is why identities come before failures in both directions.
            ComponentIdentitySerializer.writeIdentity(values.get(k), out, visitedStrings);
        }
    }

    private static void writeComponents(Map<? extends Long, ? extends Component_2_0> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            // Component values are encoded without the string table.
            Component2_0Serializer.writeComponent(values.get(k), out);
        }
    }

    private static void writeDependencies(Map<? extends Long, ? extends ComponentDependency_2_0> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            // Dependency values are likewise written without the string table.
            ComponentDependency2_0Serializer.writeDependency(values.get(k), out);
        }
    }

    private static void writeFailures(Map<? extends Long, ? extends ExceptionTree_1_0> values, ScanOutput out,
                                      Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            // Exception trees add their strings to the same visitedStrings, after any the
            // identities added.
            ExceptionTreeSerializer.writeExceptionTree(values.get(k), out, visitedStrings);
        }
    }

    public static ConfigurationResolutionData_1_0 readWithStrings(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        // Sections are read in the writer's bit order. Each readMap call gets a supplier for the
        // long key and one for the value, matching the writer's key-then-value pairs.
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
        // Unlike the other three maps, an absent failures section yields null rather than an empty
        // map.
        Map<Long, ExceptionTree_1_0> failures = HeaderBits.isBitClear(header, 3) ?
            ValueReader.readMap(() -> ValueReader.readLong(in),
                () -> ExceptionTreeSerializer.readExceptionTree(in, visitedStrings), in) :
            null;

        return new ConfigurationResolutionData_1_0(identities, components, dependencies, failures);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // Any object that is not a ConfigurationResolutionData_1_0 fails this cast with
        // ClassCastException.
        this.write((ConfigurationResolutionData_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return this.readValue(kin);
    }
}
