/*
 * Converts a ConfigurationResolutionData_2_0 event to and from a byte stream. It uses the same
 * eight-flag header and field order as the 1_3 format, but every collection is now a plain list: a
 * count followed by the elements in list order, with no long keys. writeEvent writes only fields
 * whose header bit is clear, and readEvent reads them back in that order with readList, using
 * empty lists for the rest. One string table per event is passed to the identity,
 * selection-descriptor, attribute, capability and variant codecs.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_2_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Attribute_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Capability_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_3_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentSelectionDescriptor_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_3_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_2_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationResolutionDataSerializer_2_0 extends BaseKryoSerializer {

    /**
     * A fresh string list for each top-level read; readEvent can take a shared one instead.
     */
    public ConfigurationResolutionData_2_0 readData(ScanInput in) {
        return readEvent(in, new ArrayList<>());
    }

    /**
     * A fresh string map for each top-level write, matching the per-event table readData uses.
     */
    public void writeData(ConfigurationResolutionData_2_0 value, ScanOutput out) {
        writeEvent(value, out, new HashMap<>());
    }

    /**
     * Eight flags fill the whole header byte; bit i corresponds to the i-th packFlags argument and
     * to the i-th check in both writeEvent and readEvent.
     */
    public static void writeEvent(ConfigurationResolutionData_2_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The header byte records which of the following fields are written.
        final byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.identities),
            ValueWriter.isNonEmpty(event.components),
            ValueWriter.isNonEmpty(event.dependencies),
            ValueWriter.isNonEmpty(event.failureIds),
            ValueWriter.isNonEmpty(event.selectionDescriptors),
            ValueWriter.isNonEmpty(event.attributes),
            ValueWriter.isNonEmpty(event.capabilities),
            ValueWriter.isNonEmpty(event.variants)
        ), out);

        // For example, with components, dependencies and variants empty and every other field
        // non-empty, the stream holds the header, then identities, failure ids, selection
        // descriptors, attributes and capabilities, and readEvent yields empty lists for the three
        // missing fields.
        if (HeaderBits.isBitClear((short) header, 0)) {
            writeIdentities(event.identities, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) header, 1)) {
            writeComponents(event.components, out);
        }
        if (HeaderBits.isBitClear((short) header, 2)) {
            writeDependencies(event.dependencies, out);
        }
        if (HeaderBits.isBitClear((short) header, 3)) {
            writeFailureIds(event.failureIds, out);
        }
        if (HeaderBits.isBitClear((short) header, 4)) {
            writeSelectionDescriptors(event.selectionDescriptors, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) header, 5)) {
            writeAttributes(event.attributes, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) header, 6)) {
            writeCapabilities(event.capabilities, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) header, 7)) {
            writeVariants(event.variants, out, visitedStrings);
        }

    }

    /**
     * No key precedes an element, so list position is the only ordering; readEvent rebuilds the
     * list in exactly this order.
     */
    private static void writeIdentities(List<? extends ComponentIdentity> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (ComponentIdentity value : values) {
            ComponentIdentitySerializer.writeIdentity(value, out, visitedStrings);
        }
    }

    /**
     * Uses the 3_0 component codec, which takes no string table.
     */
    private static void writeComponents(List<? extends Component_3_0> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Component_3_0 value : values) {
            Component30Serializer.writeComponent(value, out);
        }
    }

    /**
     * Uses the 3_0 dependency codec, which takes no string table.
     */
    private static void writeDependencies(List<? extends ComponentDependency_3_0> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (ComponentDependency_3_0 value : values) {
            ComponentDependency3_0Serializer.writeDependency(value, out);
        }
    }

    /**
     * Same encoding as in the 1_x formats: the count, then each long.
     */
    private static void writeFailureIds(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }

    /**
     * Each descriptor is written with the shared string table, in list order.
     */
    private static void writeSelectionDescriptors(List<? extends ComponentSelectionDescriptor_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (ComponentSelectionDescriptor_1_0 value : values) {
            ComponentSelectionDescriptorSerializer.writeSelectionDescriptor(value, out, visitedStrings);
        }
    }

    private static void writeAttributes(List<? extends Attribute_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Attribute_1_0 value : values) {
            AttributeSerializer.writeAttribute(value, out, visitedStrings);
        }
    }

    /**
     * Capabilities go through the writeFields/readFields pair of their codec.
     */
    private static void writeCapabilities(List<? extends Capability_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Capability_1_0 value : values) {
            CapabilitySerializer.writeFields(value, out, visitedStrings);
        }
    }

    /**
     * Variants use the 2_0 variant codec, unlike the 1_0 codec of the 1_3 format.
     */
    private static void writeVariants(List<? extends Variant_2_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Variant_2_0 value : values) {
            Variant2_0Serializer.writeVariant(value, out, visitedStrings);
        }
    }

    /**
     * Each field reads either a count-prefixed list or, when its header bit is set, an immutable
     * empty list without consuming input; the order of the eight reads must match writeEvent.
     */
    public static ConfigurationResolutionData_2_0 readEvent(ScanInput in, List<String> visitedStrings) {
        final byte header = ValueReader.readByte(in);

        // The string list is passed to identities first, as on the write side, so later
        // string-bearing readers see the same table state as their writers did.
        List<ComponentIdentity> identities =
            HeaderBits.isBitClear((short) header, 0) ? ValueReader.readList(() -> ComponentIdentitySerializer.readIdentity(in, visitedStrings), in) : Collections.emptyList();

        List<Component_3_0> components =
            HeaderBits.isBitClear((short) header, 1) ? ValueReader.readList(() -> Component30Serializer.readComponent(in), in) : Collections.emptyList();

        List<ComponentDependency_3_0> dependencies =
            HeaderBits.isBitClear((short) header, 2) ? ValueReader.readList(() -> ComponentDependency3_0Serializer.readDependency(in), in) : Collections.emptyList();

        List<Long> failureIds = HeaderBits.isBitClear((short) header, 3) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : Collections.emptyList();

        List<ComponentSelectionDescriptor_1_0> selectionDescriptors = HeaderBits.isBitClear((short) header, 4) ? ValueReader.readList(
            () -> ComponentSelectionDescriptorSerializer.readSelectionDescriptor(in, visitedStrings),
            in
        ) : Collections.emptyList();

        List<Attribute_1_0> attributes = HeaderBits.isBitClear((short) header, 5) ? ValueReader.readList(
            () -> AttributeSerializer.readAttribute(in, visitedStrings),
            in
        ) : Collections.emptyList();

        List<Capability_1_0> capabilities = HeaderBits.isBitClear((short) header, 6) ? ValueReader.readList(
            () -> CapabilitySerializer.readFields(in, visitedStrings),
            in
        ) : Collections.emptyList();

        // Read last, matching writeVariants as the final block written.
        List<Variant_2_0> variants = HeaderBits.isBitClear((short) header, 7) ? ValueReader.readList(
            () -> Variant2_0Serializer.readVariant(in, visitedStrings),
            in
        ) : Collections.emptyList();

        return new ConfigurationResolutionData_2_0(
            identities,
            components,
            dependencies,
            failureIds,
            selectionDescriptors,
            attributes,
            capabilities,
            variants
        );
    }

    /**
     * Entry point for the serializer framework; the cast throws ClassCastException for anything
     * but a 2_0 event.
     */
    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeData((ConfigurationResolutionData_2_0) value, kout);
    }

    /**
     * Decodes via readData with a fresh string table.
     */
    @Override
    public Object deserialize(ScanInput kin) {
        return readData(kin);
    }

}
