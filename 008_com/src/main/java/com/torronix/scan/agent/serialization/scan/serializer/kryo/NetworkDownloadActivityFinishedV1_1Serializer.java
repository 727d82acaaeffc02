/*
 * Serializes version 1.1 of the finished download record, which adds the number of content bytes
 * read between the id and the failure. The header byte has three bits in field order: id,
 * readContentLength and failure. Each field follows only when its bit is clear. The failure tree
 * is written with the same string table as the event, so the table created in readEvent or
 * writeEvent must span the whole call.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_1;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkDownloadActivityFinishedV1_1Serializer extends BaseKryoSerializer {

    public NetworkDownloadActivityFinished_1_1 readEvent(ScanInput in) {
        List<String> visitedStrings = new ArrayList<>();

        return readEventFields(in, visitedStrings);
    }

    public void writeEvent(NetworkDownloadActivityFinished_1_1 value, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<>();

        writeEventFields(value, out, visitedStrings);
    }

    public static void writeEventFields(NetworkDownloadActivityFinished_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isNonZero(event.readContentLength), ValueWriter.isPresent(event.failure)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            // The length is written as a positive varint. When its bit is set it is not written,
            // and the reader's default of 0 takes its place.
            ValueWriter.writeVarLongPositive(event.readContentLength, out);
        }

        if (HeaderBits.isBitClear(header, 2)) {
            ExceptionTreeSerializer.writeExceptionTree(event.failure, out, visitedStrings);
        }
    }

    public static NetworkDownloadActivityFinished_1_1 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);

        // Fields must be read in the order they were written, because each read consumes the next
        // bytes of the stream.
        long id = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;
        long readContentLength = HeaderBits.isBitClear(header, 1) ? ValueReader.readVarLongPositive(in) : 0;
        // Without bit 2, no failure tree is read and the failure is null.
        ExceptionTree_1_0 failure = HeaderBits.isBitClear(header, 2) ? ExceptionTreeSerializer.readExceptionTree(in, visitedStrings) : null;

        return new NetworkDownloadActivityFinished_1_1(id, readContentLength, failure);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeEvent((NetworkDownloadActivityFinished_1_1) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readEvent(in);
    }

}
