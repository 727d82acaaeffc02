/*
 * Encodes and decodes a task started event with id, path, class name, an optional thread and a
 * noActions flag. A header byte of five flags comes first. Id, path, class name and thread follow
 * in bit order when their bits are clear, while noActions is carried by bit 4 alone. Reading tests
 * the bits in the same order and defaults to 0, "" and null.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskStarted12Serializer extends BaseKryoSerializer {

  public TaskStarted_1_2 readTaskStarted12(ScanInput in) {
    final List<String> visitedStrings = new ArrayList<>();
    return readTaskStarted12Fields(in, visitedStrings);
  }

  public void writeTaskStarted12(TaskStarted_1_2 value, ScanOutput out) {
    final Map<String, Integer> visitedStrings = new HashMap<>();
    writeTaskStarted12Fields(value, out, visitedStrings);
  }

  public static void writeTaskStarted12Fields(
      TaskStarted_1_2 event, ScanOutput out, Map<String, Integer> visitedStrings) {

    // Header bits tell which fields follow; noActions lives in the header alone.
    final byte h1 = ValueWriter.writeByte(
        HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.path),
            ValueWriter.isNonEmpty(event.className),
            ValueWriter.isPresent(event.thread),
            ValueWriter.isTrue(event.noActions)
        ), out
    );

    if (HeaderBits.isBitClear(h1, 0)) {
      ValueWriter.writeLong(event.id, out);
    }
    if (HeaderBits.isBitClear(h1, 1)) {
      ValueWriter.writeString(event.path, out, visitedStrings);
    }
    if (HeaderBits.isBitClear(h1, 2)) {
      ValueWriter.writeString(event.className, out, visitedStrings);
    }
    // Thread is the last payload field; bit 4 adds no bytes, so the encoded event ends here.
    if (HeaderBits.isBitClear(h1, 3)) {
      ValueWriter.writeVarLongPositive(event.thread, out);
    }
  }

  public static TaskStarted_1_2 readTaskStarted12Fields(ScanInput in, List<String> visitedStrings) {

    final byte h1 = ValueReader.readByte(in);

    final long id = HeaderBits.isBitClear(h1, 0) ? ValueReader.readLong(in) : 0;
    final String path = HeaderBits.isBitClear(h1, 1) ? ValueReader.readString(in, visitedStrings) : "";
    final String className = HeaderBits.isBitClear(h1, 2) ? ValueReader.readString(in, visitedStrings) : "";
    // Uses the variable-length reader that matches writeVarLongPositive; a null thread means bit 3
    // was not clear.
    final Long thread = HeaderBits.isBitClear(h1, 3) ? ValueReader.readVarLongPositive(in) : null;
    // Decoded from the header alone: a clear bit 4 gives noActions true without reading further
    // input.
    final boolean noActions = HeaderBits.isBitClear(h1, 4);

    return new TaskStarted_1_2(id, path, className, thread, noActions);
  }

  @Override
  public void serialize(Object value, ScanOutput out) {
    writeTaskStarted12((TaskStarted_1_2) value, out);
  }

  @Override
  public Object deserialize(ScanInput in) {
    return readTaskStarted12(in);
  }
}
