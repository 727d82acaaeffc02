/*
 * Converts TestFinished_1_0 events, which carry task, id, two booleans and an optional failure
 * tree. The overrides delegate through instance methods that create empty string-tracking
 * collections for the static Body methods. The header byte holds five bits. Bits 0 and 1 gate the
 * two longs, bits 2 and 3 are the booleans themselves, and bit 4 gates the failure tree, which is
 * handed to ExceptionTreeSerializer.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_0;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestFinished10Serializer extends BaseKryoSerializer {

    public TestFinished_1_0 readTestFinished(ScanInput in) {
        List<String> visitedStrings = new ArrayList<String>();
        return readTestFinishedBody(in, visitedStrings);
    }

    public void writeTestFinished(TestFinished_1_0 event, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeTestFinishedBody(event, out, visitedStrings);
    }

    public static void writeTestFinishedBody(TestFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The boolean fields live only in the header bits.
        boolean task = ValueWriter.isNonZero(event.task);
        boolean id = ValueWriter.isNonZero(event.id);
        boolean failed = ValueWriter.isTrue(event.failed);
        boolean skipped = ValueWriter.isTrue(event.skipped);
        // Unlike the numeric fields, failure is tested for presence, so any non-null tree is
        // written.
        boolean failure = ValueWriter.isPresent(event.failure);
        byte flags = HeaderBits.packFlags(task, id, failed, skipped, failure);
        byte header = ValueWriter.writeByte(flags, out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.task, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeLong(event.id, out);
        }
        // No payload follows for bits 2 and 3. The failure tree shares this event's
        // visitedStrings, so strings inside the tree use the same string state as the rest of the
        // event.
        if (HeaderBits.isBitClear(header, 4)) {
            ExceptionTree_1_0 t = event.failure;
            ExceptionTreeSerializer.writeExceptionTree(t, out, visitedStrings);
        }
    }

    public static TestFinished_1_0 readTestFinishedBody(ScanInput in, List<String> visitedStrings) {
        short flags = ValueReader.readByte(in);
        long task = HeaderBits.isBitClear(flags, 0) ? ValueReader.readLong(in) : 0;
        long id = HeaderBits.isBitClear(flags, 1) ? ValueReader.readLong(in) : 0;
        // Example: failed true and skipped false leave bit 2 clear and bit 3 set, so the reader
        // rebuilds true and false from the header alone.
        boolean failed = HeaderBits.isBitClear(flags, 2);
        boolean skipped = HeaderBits.isBitClear(flags, 3);
        // The failure tree is read last because it was written last, and an absent failure comes
        // back as null.
        ExceptionTree_1_0 failure = HeaderBits.isBitClear(flags, 4) ? ExceptionTreeSerializer.readExceptionTree(in, visitedStrings) : null;
        return new TestFinished_1_0(task, id, failed, skipped, failure);
    }

    @Override
    public void serialize(Object object, ScanOutput out) {
        // A wrong object type fails here with ClassCastException.
        writeTestFinished((TestFinished_1_0) object, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTestFinished(in);
    }

}
