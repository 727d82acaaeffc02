/*
 * Serializes version 1.2 of the started download record, adding an optional owner reference after
 * id, location and download type. The header byte carries four bits in that field order, and a
 * field's bytes follow only when its bit is clear. The owner is written and read by
 * NetworkDownloadActivityOwnerRef10Serializer with the same string table as the event. That lets
 * the owner's id be a back-reference to the location read earlier.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_2;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadActivityOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadType_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkDownloadActivityStartedV1_2Serializer extends BaseKryoSerializer {

    public NetworkDownloadActivityStarted_1_2 readEvent(ScanInput in) {
        List<String> visitedStrings = new ArrayList<>();

        return readEventFields(in, visitedStrings);
    }

    public void writeEvent(NetworkDownloadActivityStarted_1_2 value, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<>();

        writeEventFields(value, out, visitedStrings);
    }

    public static void writeEventFields(NetworkDownloadActivityStarted_1_2 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isNonEmpty(event.location), ValueWriter.isNonZeroOrdinal(event.downloadType), ValueWriter.isPresent(event.owner)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.location, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeEnum(event.downloadType, out);
        }

        if (HeaderBits.isBitClear(header, 3)) {
            // The owner brings its own header byte, so a present owner costs at least one byte
            // beyond the event's header.
            NetworkDownloadActivityOwnerRef10Serializer.writeOwnerRef(event.owner, out, visitedStrings);
        }
    }

    public static NetworkDownloadActivityStarted_1_2 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);

        long id = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;
        String location = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        NetworkDownloadType_1 downloadType = HeaderBits.isBitClear(header, 2) ? ValueReader.readEnum(NetworkDownloadType_1.values(), in) : NetworkDownloadType_1.READ;
        // Passing visitedStrings on keeps string indices in step: the owner's strings are appended
        // after the location, in stream order.
        NetworkDownloadActivityOwnerRef_1_0 owner = HeaderBits.isBitClear(header, 3) ? NetworkDownloadActivityOwnerRef10Serializer.readOwnerRef(in, visitedStrings) : null;

        return new NetworkDownloadActivityStarted_1_2(id, location, downloadType, owner);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeEvent((NetworkDownloadActivityStarted_1_2) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readEvent(in);
    }

}
