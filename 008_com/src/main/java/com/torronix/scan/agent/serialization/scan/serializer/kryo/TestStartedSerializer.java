package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes TestStarted_1_0, with six header bits.
 */
public class TestStartedSerializer extends BaseKryoSerializer {

    public TestStarted_1_0 readTestStarted(ScanInput in) {
        List<String> visitedStrings = new ArrayList<String>();
        return readTestStartedBody(in, visitedStrings);
    }

    public void writeTestStarted(TestStarted_1_0 event, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeTestStartedBody(event, out, visitedStrings);
    }

    public static void writeTestStartedBody(TestStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // suite lives only in its header bit.
        boolean task = FieldWriter.isNonZero(event.task);
        boolean id = FieldWriter.isNonZero(event.id);
        boolean parent = FieldWriter.isPresent(event.parent);
        boolean name = FieldWriter.isNonEmpty(event.name);
        boolean className = FieldWriter.isPresent(event.className);
        boolean suite = FieldWriter.isTrue(event.suite);
        short flags = HeaderBits.packFlags(task, id, parent, name, className, suite);
        byte header = FieldWriter.writeByte(flags, out);
        if (HeaderBits.isBitSet(header, 0)) {
            FieldWriter.writeLong(event.task, out);
        }
        if (HeaderBits.isBitSet(header, 1)) {
            FieldWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitSet(header, 2)) {
            // Bit 2 is set only when parent is non-null, so unboxing is safe to rely on here.
            Long p = event.parent;
            FieldWriter.writeLong(p.longValue(), out);
        }
        if (HeaderBits.isBitSet(header, 3)) {
            FieldWriter.writeString(event.name, out, visitedStrings);
        }
        if (HeaderBits.isBitSet(header, 4)) {
            FieldWriter.writeString(event.className, out, visitedStrings);
        }
    }

    public static TestStarted_1_0 readTestStartedBody(ScanInput in, List<String> visitedStrings) {
        short flags = FieldReader.readByte(in);
        long task = HeaderBits.isBitSet(flags, 0) ? FieldReader.readLong(in) : 0;
        long id = HeaderBits.isBitSet(flags, 1) ? FieldReader.readLong(in) : 0;
        Long parent = HeaderBits.isBitSet(flags, 2) ? Long.valueOf(FieldReader.readLong(in)) : null;
        String name = HeaderBits.isBitSet(flags, 3) ? FieldReader.readString(in, visitedStrings) : "";
        // The default here is null, not "", to match the presence test on the writer side.
        String className = HeaderBits.isBitSet(flags, 4) ? FieldReader.readString(in, visitedStrings) : null;
        // suite comes from bit 5 alone and consumes no bytes.
        boolean suite = HeaderBits.isBitSet(flags, 5);
        return new TestStarted_1_0(task, id, parent, name, className, suite);
    }

    @Override
    public void write(Object object, ScanOutput out) {
        writeTestStarted((TestStarted_1_0) object, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTestStarted(in);
    }

}
