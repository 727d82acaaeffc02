/*
 * Encodes a dependency-resolution snapshot as a four-flag header byte followed by up to four
 * lists: identities, dependencies, components and failure ids. Each list is written as its size
 * and then its elements, and each element is delegated to its own serializer class. One
 * visitedStrings map is created per serialize call and handed to the identity and dependency
 * writers, so strings repeated across both lists use the same table within one event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionData_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentDependency_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentIdentity_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponent_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DependencyResolutionDataSerializer extends AbstractEventSerializer<MvnDependencyResolutionData_1_0> {
    @Override
    public void serialize(MvnDependencyResolutionData_1_0 value, ValueWriter kout) {
        writeDependencyResolutionData(value, kout, new HashMap<>());
    }

    public static void writeDependencyResolutionData(MvnDependencyResolutionData_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // A list is written only when its flag is set, so an empty list adds no bytes at all, not
        // even a zero count.
        byte header = SerializationSupport.writeByteHeader(BitFlags.pack(
            SerializationSupport.isNonEmptyCollection(event.identities),
            SerializationSupport.isNonEmptyCollection(event.dependencies),
            SerializationSupport.isNonEmptyCollection(event.components),
            SerializationSupport.isNonEmptyCollection(event.failureIds)
        ), out);

        // The order identities, dependencies, components, failure ids must match flag positions 0
        // to 3.
        if (BitFlags.isSet(header, 0)) {
            writeIdentities(event.identities, out, visitedStrings);
        }
        if (BitFlags.isSet(header, 1)) {
            writeDependencies(event.dependencies, out, visitedStrings);
        }
        if (BitFlags.isSet(header, 2)) {
            writeComponents(event.components, out);
        }
        if (BitFlags.isSet(header, 3)) {
            writeFailureIds(event.failureIds, out);
        }
    }

    /**
     * Example: two identities write the count 2 and then two identity records, each with its own
     * header byte.
     */
    private static void writeIdentities(List<? extends MvnComponentIdentity_1_0> values, ValueWriter out, Map<String, Integer> visitedStrings) {
        SerializationSupport.writeIntValue(values.size(), out);
        for (MvnComponentIdentity_1_0 value : values) {
            ComponentIdentitySerializer.writeComponentIdentity(value, out, visitedStrings);
        }
    }

    private static void writeDependencies(List<? extends MvnComponentDependency_1_0> values, ValueWriter out, Map<String, Integer> visitedStrings) {
        SerializationSupport.writeIntValue(values.size(), out);
        for (MvnComponentDependency_1_0 value : values) {
            ComponentDependencySerializer.writeComponentDependency(value, out, visitedStrings);
        }
    }

    private static void writeComponents(List<? extends MvnComponent_1_0> values, ValueWriter out) {
        SerializationSupport.writeIntValue(values.size(), out);
        for (MvnComponent_1_0 value : values) {
            ComponentSerializer.writeComponent(value, out);
        }
    }

    /**
     * Failure ids are longs and use writeLongVarValue, while the count before them uses
     * writeIntValue.
     */
    private static void writeFailureIds(List<? extends Long> values, ValueWriter out) {
        SerializationSupport.writeIntValue(values.size(), out);
        for (Long value : values) {
            SerializationSupport.writeLongVarValue(value, out);
        }
    }
}
