/*
 * Converts TestStarted_1_0 events. It mixes fields dropped when zero or empty, fields dropped only
 * when null, and a suite flag carried in the header. The header byte uses six bits, 0 to 5. Bits 0
 * to 4 gate task, id, parent, name and className in that order, and bit 5 is the suite value. The
 * instance methods start empty string-tracking collections for the static Body methods.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        boolean task = ValueWriter.isNonZero(event.task);
        boolean id = ValueWriter.isNonZero(event.id);
        // parent uses a presence check, so a parent of 0 is still written and read back as 0, not
        // null.
        boolean parent = ValueWriter.isPresent(event.parent);
        boolean name = ValueWriter.isNonEmpty(event.name);
        // className uses a presence check while name uses an emptiness check. An empty className
        // is written and returned as "", and a null one is skipped and returned as null.
        boolean className = ValueWriter.isPresent(event.className);
        boolean suite = ValueWriter.isTrue(event.suite);
        // Six flags fill bits 0 to 5 of the header byte.
        byte flags = HeaderBits.packFlags(task, id, parent, name, className, suite);
        byte header = ValueWriter.writeByte(flags, out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.task, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            // Bit 2 is clear only when parent is non-null, so unboxing is safe to rely on here.
            Long p = event.parent;
            ValueWriter.writeLong(p.longValue(), out);
        }
        // name and className are written in bit order, 3 then 4, and the reader reads them in that
        // order.
        if (HeaderBits.isBitClear(header, 3)) {
            ValueWriter.writeString(event.name, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 4)) {
            ValueWriter.writeString(event.className, out, visitedStrings);
        }
    }

    public static TestStarted_1_0 readTestStartedBody(ScanInput in, List<String> visitedStrings) {
        short flags = ValueReader.readByte(in);
        long task = HeaderBits.isBitClear(flags, 0) ? ValueReader.readLong(in) : 0;
        long id = HeaderBits.isBitClear(flags, 1) ? ValueReader.readLong(in) : 0;
        // An absent parent becomes null here, not 0.
        Long parent = HeaderBits.isBitClear(flags, 2) ? Long.valueOf(ValueReader.readLong(in)) : null;
        String name = HeaderBits.isBitClear(flags, 3) ? ValueReader.readString(in, visitedStrings) : "";
        // An absent className defaults to null, while an absent name above defaults to "".
        String className = HeaderBits.isBitClear(flags, 4) ? ValueReader.readString(in, visitedStrings) : null;
        // suite is decoded from the header alone and consumes no bytes.
        boolean suite = HeaderBits.isBitClear(flags, 5);
        return new TestStarted_1_0(task, id, parent, name, className, suite);
    }

    @Override
    public void serialize(Object object, ScanOutput out) {
        // A wrong object type fails here with ClassCastException.
        writeTestStarted((TestStarted_1_0) object, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTestStarted(in);
    }

}
