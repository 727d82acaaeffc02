/*
 * Converts TestOutput_1_0 events, which carry task, owner, message and a stdErr flag. The instance
 * methods create empty string-tracking collections for the static Body methods. One header byte
 * gates the two longs and the message, and its bit 3 is the stdErr value itself. The reader
 * consumes payload in the same order and substitutes 0 or an empty string for skipped fields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TestOutput_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestOutputSerializer extends BaseKryoSerializer {

    public TestOutput_1_0 readTestOutput(ScanInput in) {
        List<String> visitedStrings = new ArrayList<String>();
        return readTestOutputBody(in, visitedStrings);
    }

    public void writeTestOutput(TestOutput_1_0 event, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeTestOutputBody(event, out, visitedStrings);
    }

    public static void writeTestOutputBody(TestOutput_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // stdErr lives only in its header bit.
        boolean task = ValueWriter.isNonZero(event.task);
        boolean owner = ValueWriter.isNonZero(event.owner);
        boolean message = ValueWriter.isNonEmpty(event.message);
        boolean stdErr = ValueWriter.isTrue(event.stdErr);
        // Example: task 3, owner 0, message "hi" and stdErr true set only bit 1, so the stream
        // holds the header, task 3, then "hi".
        byte flags = HeaderBits.packFlags(task, owner, message, stdErr);
        byte header = ValueWriter.writeByte(flags, out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.task, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeLong(event.owner, out);
        }
        // Message is the only string here, so it is the only field that touches visitedStrings.
        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeString(event.message, out, visitedStrings);
        }
    }

    public static TestOutput_1_0 readTestOutputBody(ScanInput in, List<String> visitedStrings) {
        short flags = ValueReader.readByte(in);
        long task = HeaderBits.isBitClear(flags, 0) ? ValueReader.readLong(in) : 0;
        long owner = HeaderBits.isBitClear(flags, 1) ? ValueReader.readLong(in) : 0;
        // An empty message is never written, so it is read back as an empty string rather than
        // null.
        String message = HeaderBits.isBitClear(flags, 2) ? ValueReader.readString(in, visitedStrings) : "";
        // stdErr consumes no bytes, so its position after the message read does not affect the
        // stream.
        boolean stdErr = HeaderBits.isBitClear(flags, 3);
        return new TestOutput_1_0(task, owner, message, stdErr);
    }

    @Override
    public void serialize(Object object, ScanOutput out) {
        // A wrong object type fails here with ClassCastException.
        writeTestOutput((TestOutput_1_0) object, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTestOutput(in);
    }

}
