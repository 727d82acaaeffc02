/*
 * Converts TestFinished_1_1 events. The optional failure is stored as a boxed Long failureId
 * rather than an exception tree. The header byte uses bits 0 and 1 for the task and id longs, bits
 * 2 and 3 directly as the failed and skipped values, and bit 4 for failureId. The instance methods
 * start empty string-tracking collections and pass them to the static Body methods, and the
 * overrides cast and delegate.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestFinished11Serializer extends BaseKryoSerializer {

    public TestFinished_1_1 readTestFinished(ScanInput in) {
        List<String> visitedStrings = new ArrayList<String>();
        return readTestFinishedBody(in, visitedStrings);
    }

    public void writeTestFinished(TestFinished_1_1 event, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeTestFinishedBody(event, out, visitedStrings);
    }

    public static void writeTestFinishedBody(TestFinished_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The boolean fields live only in the header bits.
        boolean task = ValueWriter.isNonZero(event.task);
        boolean id = ValueWriter.isNonZero(event.id);
        boolean failed = ValueWriter.isTrue(event.failed);
        boolean skipped = ValueWriter.isTrue(event.skipped);
        // failureId is checked for presence, not for being non-zero, so a failureId of 0 is still
        // written and comes back as 0 rather than null.
        boolean failureId = ValueWriter.isPresent(event.failureId);
        byte flags = HeaderBits.packFlags(task, id, failed, skipped, failureId);
        byte header = ValueWriter.writeByte(flags, out);
        // task and id are dropped when zero and read back as 0.
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.task, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(header, 4)) {
            // Bit 4 is clear only for a non-null failureId, so this unboxing always sees a value.
            Long fId = event.failureId;
            ValueWriter.writeLong(fId.longValue(), out);
        }
    }

    public static TestFinished_1_1 readTestFinishedBody(ScanInput in, List<String> visitedStrings) {
        short flags = ValueReader.readByte(in);
        long task = HeaderBits.isBitClear(flags, 0) ? ValueReader.readLong(in) : 0;
        long id = HeaderBits.isBitClear(flags, 1) ? ValueReader.readLong(in) : 0;
        boolean failed = HeaderBits.isBitClear(flags, 2);
        boolean skipped = HeaderBits.isBitClear(flags, 3);
        // Bit 4 set yields null, which keeps "no failure" distinct from a failure whose id is 0.
        Long failureId = HeaderBits.isBitClear(flags, 4) ? Long.valueOf(ValueReader.readLong(in)) : null;
        return new TestFinished_1_1(task, id, failed, skipped, failureId);
    }

    @Override
    public void serialize(Object object, ScanOutput out) {
        // A wrong object type fails here with ClassCastException.
        writeTestFinished((TestFinished_1_1) object, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTestFinished(in);
    }

}
