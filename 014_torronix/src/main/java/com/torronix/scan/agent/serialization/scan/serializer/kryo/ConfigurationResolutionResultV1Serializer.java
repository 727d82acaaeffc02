/*
 * Writes a version 1 configuration resolution result: a flags value, then a component list and a
 * dependency list, each as a size followed by its elements. Components go through
 * ComponentSerializer and dependencies through ComponentDependency10Serializer. Both get the
 * caller's visitedStrings map, so string state spans the whole result.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_1_0;

import java.util.List;
import java.util.Map;

public class ConfigurationResolutionResultV1Serializer {
    static void writeEvent(ConfigurationResolutionResult_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        byte flags = Encoding.writeFlags(BitFlags.pack(
            Encoding.flag(event.successful),
            Encoding.flag(event.components),
            Encoding.flag(event.dependencies)
        ), out);

        // Bit 0 (successful) has no payload here; its value reaches the stream only through the
        // flags.
        if (BitFlags.isSet(flags, 1)) {
            writeComponents(event.components, out, visitedStrings);
        }

        if (BitFlags.isSet(flags, 2)) {
            writeDependencies(event.dependencies, out, visitedStrings);
        }
    }

    private static void writeComponents(List<? extends Component_1_0> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // The count comes before the elements, so an empty list writes just 0.
        Encoding.writeInt(values.size(), out);
        for (Component_1_0 value : values) {
            ComponentSerializer.write(value, out, visitedStrings);
        }
    }

    private static void writeDependencies(List<? extends ComponentDependency_1_0> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        Encoding.writeInt(values.size(), out);
        for (ComponentDependency_1_0 value : values) {
            ComponentDependency10Serializer.write(value, out, visitedStrings);
        }
    }

}
