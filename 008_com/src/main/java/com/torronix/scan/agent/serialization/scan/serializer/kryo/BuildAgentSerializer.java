/*
 * Serializes a BuildAgent_1_0, made of a username, local and public host names and a list of IP
 * addresses, as a four-flag header byte followed by each field whose bit is clear, with strings
 * going through the caller's string table. Presence is tested with isPresent, and the reader
 * rebuilds every skipped field as null rather than as an empty value. The address list is a
 * var-int count followed by each address string.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildAgent_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildAgentSerializer extends BaseKryoSerializer {

    public BuildAgent_1_0 readEvent(ScanInput kin) {
        return readEventWithStrings(kin, new ArrayList<>());
    }

    public void writeEvent(BuildAgent_1_0 value, ScanOutput kout) {
        writeEventWithStrings(value, kout, new HashMap<>());
    }

    public static void writeEventWithStrings(BuildAgent_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Bit positions 0 to 3 follow username, localHostname, publicHostname and ipAddresses, and
        // the reader relies on the same mapping.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isPresent(event.username),
            ValueWriter.isPresent(event.localHostname),
            ValueWriter.isPresent(event.publicHostname),
            ValueWriter.isPresent(event.ipAddresses)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.username, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.localHostname, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeString(event.publicHostname, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 3)) {
            writeIpAddresses(event.ipAddresses, out, visitedStrings);
        }
    }

    /**
     * Addresses are written in list iteration order and share the string table with the three name
     * fields, which are written before them.
     */
    private static void writeIpAddresses(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (String value : values) {
            ValueWriter.writeString(value, out, visitedStrings);
        }
    }

    public static BuildAgent_1_0 readEventWithStrings(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        String username = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : null;
        String localHostname = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : null;
        String publicHostname = HeaderBits.isBitClear(header, 2) ? ValueReader.readString(in, visitedStrings) : null;
        // A skipped list decodes to null, so code reading ipAddresses must handle null as well as
        // a list.
        List<String> ipAddresses = HeaderBits.isBitClear(header, 3) ? ValueReader.readList(() -> ValueReader.readString(in, visitedStrings), in) : null;
        return new BuildAgent_1_0(username, localHostname, publicHostname, ipAddresses);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((BuildAgent_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
