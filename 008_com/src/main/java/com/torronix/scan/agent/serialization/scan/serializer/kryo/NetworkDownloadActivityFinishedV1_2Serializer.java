/*
 * Serializes version 1.2 of the finished download record, where the failure is a long id rather
 * than an embedded exception tree. The header bits stand for id, readContentLength and failureId,
 * in that order. Each field is present on the wire only when its bit is clear. Reading mirrors
 * writing field by field, so a change to one method must be made to the other.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkDownloadActivityFinishedV1_2Serializer extends BaseKryoSerializer {

    public NetworkDownloadActivityFinished_1_2 readEvent(ScanInput in) {
        List<String> visitedStrings = new ArrayList<>();

        return readEventFields(in, visitedStrings);
    }

    public void writeEvent(NetworkDownloadActivityFinished_1_2 value, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<>();

        writeEventFields(value, out, visitedStrings);
    }

    public static void writeEventFields(NetworkDownloadActivityFinished_1_2 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isNonZero(event.readContentLength), ValueWriter.isPresent(event.failureId)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeVarLongPositive(event.readContentLength, out);
        }

        if (HeaderBits.isBitClear(header, 2)) {
            // The failure id is written with writeLong, not as a varint, and readEventFields reads
            // it back with readLong.
            ValueWriter.writeLong(event.failureId, out);
        }
    }

    public static NetworkDownloadActivityFinished_1_2 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);

        // Example: a header with only bit 0 set skips the id, so the next bytes are the length
        // varint and then the failure id.
        long id = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;
        long readContentLength = HeaderBits.isBitClear(header, 1) ? ValueReader.readVarLongPositive(in) : 0;
        // The reader returns null when bit 2 is set, unlike id and readContentLength, which fall
        // back to 0.
        Long failureId = HeaderBits.isBitClear(header, 2) ? ValueReader.readLong(in) : null;

        return new NetworkDownloadActivityFinished_1_2(id, readContentLength, failureId);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeEvent((NetworkDownloadActivityFinished_1_2) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readEvent(in);
    }

}
