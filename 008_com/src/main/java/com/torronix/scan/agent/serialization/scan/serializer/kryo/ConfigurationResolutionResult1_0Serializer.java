/*
 * Encodes and decodes a configuration resolution result as one header byte followed by optional
 * payloads. The successful flag lives only in the header. Components and dependencies are each
 * written as a count followed by per-item records, which are produced by Component1_0Serializer
 * and ComponentDependency1_0Serializer. The visitedStrings map on write and list on read are
 * passed straight through to those item serializers. The caller therefore supplies the string
 * table for the whole stream, and read must consume fields in exactly the order write emits them.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_1_0;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.HeaderBits.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueReader.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class ConfigurationResolutionResult1_0Serializer {

    /**
     * The n-th flag given to packFlags is tested below as bit n. Bit 0 is successful and has no
     * payload, so the payloads start at bit 1. On the read side a clear bit decodes as true or
     * present.
     */
    static void write(ConfigurationResolutionResult_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Each header bit flags a field whose value follows the header
        byte header = writeByte(packFlags(
            isTrue(event.successful),
            isNonEmpty(event.components),
            isNonEmpty(event.dependencies)
        ), out);

        if (isBitClear(header, 1)) {
            writeComponents(event.components, out, visitedStrings);
        }

        if (isBitClear(header, 2)) {
            writeDependencies(event.dependencies, out, visitedStrings);
        }
    }

    /**
     * Layout is the list size as a positive varint, then each component in list order, matching
     * what read hands to readList.
     */
    private static void writeComponents(List<? extends Component_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        writeVarIntPositive(values.size(), out);
        for (Component_1_0 value : values) {
            Component1_0Serializer.writeComponent(value, out, visitedStrings);
        }
    }

    /**
     * Same count-then-items layout as writeComponents; the dependency records share the caller's
     * visitedStrings with the components written just before them.
     */
    private static void writeDependencies(List<? extends ComponentDependency_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        writeVarIntPositive(values.size(), out);
        for (ComponentDependency_1_0 value : values) {
            ComponentDependency1_0Serializer.writeDependency(value, out, visitedStrings);
        }
    }

    /**
     * Fields are read back in the order write emitted them. An absent list becomes
     * Collections.emptyList(), which is immutable, rather than null.
     */
    static ConfigurationResolutionResult_1_0 read(ScanInput in, List<String> visitedStrings) {
        byte header = readByte(in);
        boolean successful = isBitClear(header, 0);
        List<Component_1_0> components = isBitClear(header, 1) ?
            readList(() -> Component1_0Serializer.readComponent(in, visitedStrings), in) : Collections.emptyList();
        List<ComponentDependency_1_0> dependencies = isBitClear(header, 2) ?
            readList(() -> ComponentDependency1_0Serializer.readDependency(in, visitedStrings), in) : Collections.emptyList();

        return new ConfigurationResolutionResult_1_0(successful, components, dependencies);
    }
}
