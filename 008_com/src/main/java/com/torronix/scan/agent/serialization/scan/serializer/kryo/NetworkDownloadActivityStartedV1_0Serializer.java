/*
 * Serializes version 1.0 of the started download record: id, location, optional content type and
 * content length. A header byte with four bits in that field order says which fields follow. Both
 * string fields share one string table per event, so on reading, the content type may be a
 * back-reference to the location read just before it. readEvent and writeEvent own the table, and
 * the static field methods expect it to belong to this event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkDownloadActivityStartedV1_0Serializer extends BaseKryoSerializer {

    public NetworkDownloadActivityStarted_1_0 readEvent(ScanInput in) {
        List<String> visitedStrings = new ArrayList<>();
        return readEventFields(in, visitedStrings);
    }

    public void writeEvent(NetworkDownloadActivityStarted_1_0 value, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeEventFields(value, out, visitedStrings);
    }

    public static void writeEventFields(NetworkDownloadActivityStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Bit 0 is id, bit 1 location, bit 2 contentType and bit 3 contentLength, matching the
        // order of the isBitClear tests and the writes below.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isNonEmpty(event.location), ValueWriter.isPresent(event.contentType), ValueWriter.isNonZero(event.contentLength)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.location, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeString(event.contentType, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 3)) {
            ValueWriter.writeVarLongPositive(event.contentLength, out);
        }
    }

    public static NetworkDownloadActivityStarted_1_0 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);

        long id = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;
        String location = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        // An absent location and an absent content type differ on reading: the location becomes
        // the empty string, the content type becomes null.
        String contentType = HeaderBits.isBitClear(header, 2) ? ValueReader.readString(in, visitedStrings) : null;
        // The length is a positive varint and defaults to 0 when bit 3 is set.
        long contentLength = HeaderBits.isBitClear(header, 3) ? ValueReader.readVarLongPositive(in) : 0;

        return new NetworkDownloadActivityStarted_1_0(id, location, contentType, contentLength);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeEvent((NetworkDownloadActivityStarted_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readEvent(in);
    }

}
