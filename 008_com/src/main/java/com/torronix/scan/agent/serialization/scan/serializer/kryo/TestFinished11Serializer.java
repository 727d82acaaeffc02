package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Like the 1.0 form, but the failure is a nullable id instead of an inline exception tree.
 */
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
        boolean task = FieldWriter.isNonZero(event.task);
        boolean id = FieldWriter.isNonZero(event.id);
        boolean failed = FieldWriter.isTrue(event.failed);
        boolean skipped = FieldWriter.isTrue(event.skipped);
        boolean failureId = FieldWriter.isPresent(event.failureId);
        short flags = HeaderBits.packFlags(task, id, failed, skipped, failureId);
        byte header = FieldWriter.writeByte(flags, out);
        if (HeaderBits.isBitSet(header, 0)) {
            FieldWriter.writeLong(event.task, out);
        }
        if (HeaderBits.isBitSet(header, 1)) {
            FieldWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitSet(header, 4)) {
            // Bit 4 is set only for a non-null failureId, so this unboxing always sees a value.
            Long fId = event.failureId;
            FieldWriter.writeLong(fId.longValue(), out);
        }
    }

    public static TestFinished_1_1 readTestFinishedBody(ScanInput in, List<String> visitedStrings) {
        short flags = FieldReader.readByte(in);
        long task = HeaderBits.isBitSet(flags, 0) ? FieldReader.readLong(in) : 0;
        long id = HeaderBits.isBitSet(flags, 1) ? FieldReader.readLong(in) : 0;
        boolean failed = HeaderBits.isBitSet(flags, 2);
        boolean skipped = HeaderBits.isBitSet(flags, 3);
        // A missing failureId reads back as null, unlike task and id, which read back as 0.
        Long failureId = HeaderBits.isBitSet(flags, 4) ? Long.valueOf(FieldReader.readLong(in)) : null;
        return new TestFinished_1_1(task, id, failed, skipped, failureId);
    }

    @Override
    public void write(Object object, ScanOutput out) {
        writeTestFinished((TestFinished_1_1) object, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTestFinished(in);
    }

}
