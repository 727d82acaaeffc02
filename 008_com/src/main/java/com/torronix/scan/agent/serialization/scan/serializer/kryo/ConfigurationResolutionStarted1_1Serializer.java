/*
 * Reads and writes version 1.1 of the resolution-started event. The layout matches 1.0 except that
 * buildPath is inserted at bit 1, which shifts every later flag up by one. serialize and
 * deserialize cast and delegate to writeEvent and readEvent. Those start a fresh string table for
 * each event and call the static WithStrings methods, which share one table across a stream.
 * Because of the shift, a 1.0 header cannot be read with this class.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.HeaderBits.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueReader.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class ConfigurationResolutionStarted1_1Serializer extends BaseKryoSerializer {

    /**
     * A new ArrayList per call keeps each event's string table separate from any other.
     */
    public ConfigurationResolutionStarted_1_1 readEvent(ScanInput kin) {
        return readEventWithStrings(kin, new ArrayList<>());
    }

    public void writeEvent(ConfigurationResolutionStarted_1_1 value, ScanOutput kout) {
        writeEventWithStrings(value, kout, new HashMap<>());
    }

    /**
     * This uses seven flags, so they still fit in one byte. Bits 0 to 4 are followed by payloads,
     * and bits 5 and 6 are visible and transitive with no payload.
     */
    public static void writeEventWithStrings(ConfigurationResolutionStarted_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Each header bit flags a field whose value follows the header
        byte header = writeByte(packFlags(
            isNonZero(event.id),
            isPresent(event.buildPath),
            isPresent(event.projectPath),
            isNonEmpty(event.configurationName),
            isPresent(event.description),
            isTrue(event.visible),
            isTrue(event.transitive)
        ), out);

        if (isBitClear(header, 0)) {
            writeLong(event.id, out);
        }
        if (isBitClear(header, 1)) {
            writeString(event.buildPath, out, visitedStrings);
        }
        if (isBitClear(header, 2)) {
            writeString(event.projectPath, out, visitedStrings);
        }
        if (isBitClear(header, 3)) {
            writeString(event.configurationName, out, visitedStrings);
        }
        if (isBitClear(header, 4)) {
            writeString(event.description, out, visitedStrings);
        }
    }

    public static ConfigurationResolutionStarted_1_1 readEventWithStrings(ScanInput in, List<String> visitedStrings) {
        byte header = readByte(in);

        long id = isBitClear(header, 0) ? readLong(in) : 0L;
        // Reads follow the same order as the writes above. Because buildPath is read before
        // projectPath, swapping those two lines would assign each string to the wrong field.
        String buildPath = isBitClear(header, 1) ? readString(in, visitedStrings) : null;
        String projectPath = isBitClear(header, 2) ? readString(in, visitedStrings) : null;
        // An absent configurationName becomes the empty string. The other absent strings become
        // null, and an absent id becomes 0L.
        String configurationName = isBitClear(header, 3) ? readString(in, visitedStrings) : "";
        String description = isBitClear(header, 4) ? readString(in, visitedStrings) : null;

        // A clear bit decodes as true for both flags.
        boolean visible = isBitClear(header, 5);
        boolean transitive = isBitClear(header, 6);

        return new ConfigurationResolutionStarted_1_1(id, buildPath, projectPath, configurationName, description, visible, transitive);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // Casts to the 1.1 event type, so a value of any other type fails with ClassCastException.
        writeEvent((ConfigurationResolutionStarted_1_1) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
