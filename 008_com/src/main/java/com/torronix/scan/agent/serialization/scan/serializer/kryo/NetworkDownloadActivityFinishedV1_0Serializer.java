/*
 * Serializes the finished record of a network download, which holds an id and an optional failure
 * tree. readEvent and writeEvent start a fresh string table for each event and hand it to the
 * static field methods. Those methods pass the table on to ExceptionTreeSerializer, so strings
 * inside the failure can refer back to earlier strings of the same event. serialize and
 * deserialize are the untyped entry points; they cast and delegate.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_0;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkDownloadActivityFinishedV1_0Serializer extends BaseKryoSerializer {

    public NetworkDownloadActivityFinished_1_0 readEvent(ScanInput in) {
        // A new list for each call means a string back-reference can only point at strings already
        // read within this one event.
        List<String> visitedStrings = new ArrayList<>();
        return readEventFields(in, visitedStrings);
    }

    public void writeEvent(NetworkDownloadActivityFinished_1_0 value, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeEventFields(value, out, visitedStrings);
    }

    public static void writeEventFields(NetworkDownloadActivityFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // When the writer skips the id, the reader turns the missing id back into 0.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isPresent(event.failure)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            ExceptionTreeSerializer.writeExceptionTree(event.failure, out, visitedStrings);
        }
    }

    public static NetworkDownloadActivityFinished_1_0 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);

        long id = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;
        // Without bit 1, no failure tree is read and the failure is null.
        ExceptionTree_1_0 failure = HeaderBits.isBitClear(header, 1) ? ExceptionTreeSerializer.readExceptionTree(in, visitedStrings) : null;

        return new NetworkDownloadActivityFinished_1_0(id, failure);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        // Passing any other type fails with a ClassCastException from this cast.
        writeEvent((NetworkDownloadActivityFinished_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readEvent(in);
    }

}
