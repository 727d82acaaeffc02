/*
 * Converts a ConfigurationResolutionData_1_3 event to and from a byte stream. The format extends
 * the 1_2 layout with four more keyed maps: selection descriptors, attributes, capabilities and
 * variants. writeEvent packs eight non-empty flags into a single header byte and writes only the
 * fields whose bit is clear, in a fixed order. readEvent checks the same bits in the same order
 * and uses empty collections for skipped fields. One string table per event is passed to each
 * nested codec that takes it, so both the writer and the reader must visit those codecs in
 * identical order for string state to line up.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_1_3;
import com.torronix.scan.eventmodel.gradle.dependencies.Attribute_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Capability_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_1;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentSelectionDescriptor_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_2;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationResolutionDataSerializer_1_3 extends BaseKryoSerializer {

    /**
     * A fresh string list per top-level read; readEvent accepts a shared one when this event is
     * nested in a larger stream.
     */
    public ConfigurationResolutionData_1_3 readData(ScanInput in) {
        return readEvent(in, new ArrayList<>());
    }

    /**
     * A fresh string map per top-level write, handed to the identity, selection-descriptor,
     * attribute, capability and variant writers.
     */
    public void writeData(ConfigurationResolutionData_1_3 value, ScanOutput out) {
        writeEvent(value, out, new HashMap<>());
    }

    /**
     * With eight fields, every bit of the byte header is in use, so bits 0 to 7 map one-to-one
     * onto the packFlags arguments; another field would not fit in this header.
     */
    public static void writeEvent(ConfigurationResolutionData_1_3 event, ScanOutput out, Map<String, Integer> visitedStrings) {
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

        // Each check uses the bit index of its packFlags argument. For example, if only bit 5 is
        // set, attributes are omitted, and readEvent skips straight from selection descriptors to
        // capabilities.
        if (HeaderBits.isBitClear((short) header, 0)) {
            writeIdentities(event.identities, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) header, 1)) {
            // Components and dependencies go through codecs that take no string table, so they do
            // not touch visitedStrings.
            writeComponents((Map) event.components, out);
        }
        if (HeaderBits.isBitClear((short) header, 2)) {
            writeDependencies((Map) event.dependencies, out);
        }
        if (HeaderBits.isBitClear((short) header, 3)) {
            writeFailureIds(event.failureIds, out);
        }
        // The four fields added in this format are all keyed maps written with the shared string
        // table. Their blocks follow the failure ids, so the first four blocks are laid out as in
        // the 1_2 format.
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
     * Count, then key as a long and identity per entry, with keys drawn from
     * ValueWriter.toSortedSet and values looked up by key.
     */
    private static void writeIdentities(Map<? extends Long, ? extends ComponentIdentity> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            ComponentIdentitySerializer.writeIdentity(values.get(k), out, visitedStrings);
        }
    }

    /**
     * Same keyed layout, using the 2_2 component codec in place of the 2_1 one.
     */
    private static void writeComponents(Map<? extends Long, ? extends Component_2_2> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            Component22Serializer.writeComponent(values.get(k), out);
        }
    }

    private static void writeDependencies(Map<? extends Long, ? extends ComponentDependency_2_1> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            ComponentDependency2_1Serializer.writeDependency(values.get(k), out);
        }
    }

    /**
     * Failure ids are an unkeyed list: the count, then each long in list order.
     */
    private static void writeFailureIds(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }

    /**
     * Keyed like the other maps; each descriptor is written with the shared string table, so this
     * must run after the identities, components and dependencies blocks, matching the reader.
     */
    private static void writeSelectionDescriptors(Map<? extends Long, ? extends ComponentSelectionDescriptor_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            ComponentSelectionDescriptorSerializer.writeSelectionDescriptor(values.get(k), out, visitedStrings);
        }
    }

    private static void writeAttributes(Map<? extends Long, ? extends Attribute_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            AttributeSerializer.writeAttribute(values.get(k), out, visitedStrings);
        }
    }

    /**
     * The capability codec's writeFields/readFields pair is used here instead of write/read-named
     * methods; both sides must keep to that pair.
     */
    private static void writeCapabilities(Map<? extends Long, ? extends Capability_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            CapabilitySerializer.writeFields(values.get(k), out, visitedStrings);
        }
    }

    /**
     * Last block of the event; readEvent reads it last, after capabilities.
     */
    private static void writeVariants(Map<? extends Long, ? extends Variant_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            Variant1_0Serializer.writeVariant(values.get(k), out, visitedStrings);
        }
    }

    /**
     * Mirrors writeEvent bit for bit: each bit from 0 to 7 either reads a count-prefixed map or
     * list, or yields an empty collection without consuming input.
     */
    public static ConfigurationResolutionData_1_3 readEvent(ScanInput in, List<String> visitedStrings) {
        final byte header = ValueReader.readByte(in);

        // Key reader first, then value reader, matching the key-then-value order used by the write
        // methods.
        Map<Long, ComponentIdentity> identities =
            HeaderBits.isBitClear((short) header, 0) ? ValueReader.readMap(() -> ValueReader.readLong(in),
                () -> ComponentIdentitySerializer.readIdentity(in, visitedStrings), in) : Collections.emptyMap();

        Map<Long, Component_2_2> components =
            HeaderBits.isBitClear((short) header, 1) ? ValueReader.readMap(() -> ValueReader.readLong(in),
                () -> Component22Serializer.readComponent(in), in) : Collections.emptyMap();

        Map<Long, ComponentDependency_2_1> dependencies =
            HeaderBits.isBitClear((short) header, 2) ? ValueReader.readMap(() -> ValueReader.readLong(in),
                () -> ComponentDependency2_1Serializer.readDependency(in),
                in) : Collections.emptyMap();

        List<Long> failureIds = HeaderBits.isBitClear((short) header, 3) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : Collections.emptyList();

        // The selection-descriptor reader takes the same string list as the identity reader, so
        // reading any earlier string-bearing block out of order would desynchronise the table.
        Map<Long, ComponentSelectionDescriptor_1_0> selectionDescriptors = HeaderBits.isBitClear((short) header, 4) ? ValueReader.readMap(() -> ValueReader.readLong(in),
            () -> ComponentSelectionDescriptorSerializer.readSelectionDescriptor(in, visitedStrings),
            in
        ) : Collections.emptyMap();

        Map<Long, Attribute_1_0> attributes = HeaderBits.isBitClear((short) header, 5) ? ValueReader.readMap(() -> ValueReader.readLong(in),
            () -> AttributeSerializer.readAttribute(in, visitedStrings),
            in
        ) : Collections.emptyMap();

        Map<Long, Capability_1_0> capabilities = HeaderBits.isBitClear((short) header, 6) ? ValueReader.readMap(() -> ValueReader.readLong(in),
            () -> CapabilitySerializer.readFields(in, visitedStrings),
            in
        ) : Collections.emptyMap();

        // Read last, so the string list has already been advanced by every earlier string-bearing
        // block.
        Map<Long, Variant_1_0> variants = HeaderBits.isBitClear((short) header, 7) ? ValueReader.readMap(() -> ValueReader.readLong(in),
            () -> Variant1_0Serializer.readVariant(in, visitedStrings),
            in
        ) : Collections.emptyMap();

        return new ConfigurationResolutionData_1_3(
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
     * but a 1_3 event.
     */
    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeData((ConfigurationResolutionData_1_3) value, kout);
    }

    /**
     * Decodes via readData with a fresh string table.
     */
    @Override
    public Object deserialize(ScanInput kin) {
        return readData(kin);
    }

}
