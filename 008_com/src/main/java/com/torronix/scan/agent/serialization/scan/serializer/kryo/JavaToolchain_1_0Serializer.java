/*
 * Writes a JavaToolchain_1_0 as a two-byte header, then the id and eight strings, each only when
 * its header bit is clear; reading follows the same bits in the same order. Bit 0 covers id and
 * bit i+1 covers strings[i]: vendor (index 1) is bit 2 and arch (index 7) is bit 8. A byte header
 * would not fit that ninth bit. Skipped fields read back as 0 or null.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.java.JavaToolchain_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.HeaderBits.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueReader.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

/**
 * Nine flags need a short header: id, then the eight strings in field order (014's
 * JavaToolchainSerializer's bit order).
 */
public class JavaToolchain_1_0Serializer extends BaseKryoSerializer {

    @Override
    public void serialize(Object value, ScanOutput out) {
        JavaToolchain_1_0 event = (JavaToolchain_1_0) value;
        // One map serves all eight strings of this event, as one list does in deserialize, so
        // strings must reach writeString and readString in the same order.
        Map<String, Integer> visitedStrings = new HashMap<>();
        // Array order is the wire order and must match the constructor argument order used in
        // deserialize.
        String[] strings = {event.version, event.vendor, event.runtimeName, event.runtimeVersion, event.vmName, event.vmVersion, event.vmVendor, event.arch};
        short header = writeShort(packFlags(isNonZero(event.id), isPresent(strings[0]), isPresent(strings[1]), isPresent(strings[2]),
            isPresent(strings[3]), isPresent(strings[4]), isPresent(strings[5]), isPresent(strings[6]), isPresent(strings[7])), out);
        if (isBitClear(header, 0)) {
            writeLong(event.id, out);
        }
        for (int i = 0; i < strings.length; i++) {
            if (isBitClear(header, i + 1)) {
                writeString(strings[i], out, visitedStrings);
            }
        }
    }

    @Override
    public Object deserialize(ScanInput in) {
        List<String> visitedStrings = new ArrayList<>();
        short header = readShort(in);
        long id = isBitClear(header, 0) ? readLong(in) : 0L;
        String[] s = new String[8];
        for (int i = 0; i < s.length; i++) {
            s[i] = isBitClear(header, i + 1) ? readString(in, visitedStrings) : null;
        }
        return new JavaToolchain_1_0(id, s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7]);
    }
}
