/*
 * Reads and writes the start-of-resolution event as one header byte followed by optional fields.
 * serialize and deserialize cast and delegate to writeEvent and readEvent. Those two create a
 * fresh string table per event and call the static WithStrings variants, which callers with a
 * shared table can invoke directly. The four payload fields are written and read in bit order.
 * visible and transitive exist only as header bits.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.HeaderBits.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueReader.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class ConfigurationResolutionStarted1_0Serializer extends BaseKryoSerializer {

    /**
     * The empty list means strings recorded while reading earlier events are not visible to this
     * one.
     */
    public ConfigurationResolutionStarted_1_0 readEvent(ScanInput kin) {
        return readEventWithStrings(kin, new ArrayList<>());
    }

    public void writeEvent(ConfigurationResolutionStarted_1_0 value, ScanOutput kout) {
        writeEventWithStrings(value, kout, new HashMap<>());
    }

    /**
     * Bits 0 to 3 carry payloads: id, projectPath, configurationName and description. Bits 4 and 5
     * are visible and transitive and are not followed by any bytes.
     */
    public static void writeEventWithStrings(ConfigurationResolutionStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Each header bit flags a field whose value follows the header
        byte header = writeByte(packFlags(
            isNonZero(event.id),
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
            writeString(event.projectPath, out, visitedStrings);
        }
        if (isBitClear(header, 2)) {
            writeString(event.configurationName, out, visitedStrings);
        }
        if (isBitClear(header, 3)) {
            writeString(event.description, out, visitedStrings);
        }
    }

    public static ConfigurationResolutionStarted_1_0 readEventWithStrings(ScanInput in, List<String> visitedStrings) {
        byte header = readByte(in);

        long id = isBitClear(header, 0) ? readLong(in) : 0L;
        String projectPath = isBitClear(header, 1) ? readString(in, visitedStrings) : null;
        // An absent configurationName reads back as the empty string, while the other absent
        // strings read back as null. This pairs with the isNonEmpty check on write versus
        // isPresent for the others.
        String configurationName = isBitClear(header, 2) ? readString(in, visitedStrings) : "";
        String description = isBitClear(header, 3) ? readString(in, visitedStrings) : null;

        // The two booleans are taken straight from the header, with a clear bit decoding as true.
        boolean visible = isBitClear(header, 4);
        boolean transitive = isBitClear(header, 5);

        return new ConfigurationResolutionStarted_1_0(id, projectPath, configurationName, description, visible, transitive);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // A value of any other type fails the cast with ClassCastException before anything is
        // written.
        writeEvent((ConfigurationResolutionStarted_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
