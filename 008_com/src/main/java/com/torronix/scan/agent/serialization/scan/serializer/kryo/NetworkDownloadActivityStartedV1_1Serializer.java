/*
 * Serializes version 1.1 of the started download record, which replaces the content fields with a
 * download type enum. The header byte holds bits for id, location and downloadType, in that order.
 * Each field follows only when its bit is clear. readEventFields mirrors writeEventFields step for
 * step, and the location string goes into the per-event string table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_1;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadType_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkDownloadActivityStartedV1_1Serializer extends BaseKryoSerializer {

    public NetworkDownloadActivityStarted_1_1 readEvent(ScanInput in) {
        List<String> visitedStrings = new ArrayList<>();

        return readEventFields(in, visitedStrings);
    }

    public void writeEvent(NetworkDownloadActivityStarted_1_1 value, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<>();

        writeEventFields(value, out, visitedStrings);
    }

    public static void writeEventFields(NetworkDownloadActivityStarted_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isNonEmpty(event.location), ValueWriter.isNonZeroOrdinal(event.downloadType)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.location, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 2)) {
            // readEnum turns the written index back into a constant by position, so reordering the
            // NetworkDownloadType_1 constants changes how existing data decodes.
            ValueWriter.writeEnum(event.downloadType, out);
        }
    }

    public static NetworkDownloadActivityStarted_1_1 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);

        long id = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;
        String location = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        // When the writer left the type out because isNonZeroOrdinal was false, this yields READ.
        // The two rules must pick the same constant, or a round trip changes the value.
        NetworkDownloadType_1 downloadType = HeaderBits.isBitClear(header, 2) ? ValueReader.readEnum(NetworkDownloadType_1.values(), in) : NetworkDownloadType_1.READ;

        return new NetworkDownloadActivityStarted_1_1(id, location, downloadType);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeEvent((NetworkDownloadActivityStarted_1_1) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readEvent(in);
    }

}
