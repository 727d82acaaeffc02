/*
 * Encodes and decodes a task started event with id, path, class name and a nullable thread value
 * at header bit 3. The header byte leads, then id, path, class name and thread in bit order, each
 * only when its bit is clear. The reader follows the same order and returns 0, "" or null for
 * skipped fields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskStarted11Serializer extends BaseKryoSerializer {

  public TaskStarted_1_1 readTaskStarted11(ScanInput in) {
    final List<String> visitedStrings = new ArrayList<>();
    return readTaskStarted11Fields(in, visitedStrings);
  }

  /**
   * A fresh map per call keeps this event's string table separate from any other event's.
   */
  public void writeTaskStarted11(TaskStarted_1_1 value, ScanOutput out) {
    final Map<String, Integer> visitedStrings = new HashMap<>();
    writeTaskStarted11Fields(value, out, visitedStrings);
  }

  public static void writeTaskStarted11Fields(
      TaskStarted_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {

    // Header bits tell which fields follow.
    final byte h1 = ValueWriter.writeByte(
        HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.path),
            ValueWriter.isNonEmpty(event.className),
            ValueWriter.isPresent(event.thread)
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
    if (HeaderBits.isBitClear(h1, 3)) {
      // The thread goes out through writeVarLongPositive rather than the writeLong used for id, so
      // the reader has to use the matching readVarLongPositive.
      ValueWriter.writeVarLongPositive(event.thread, out);
    }
  }

  public static TaskStarted_1_1 readTaskStarted11Fields(ScanInput in, List<String> visitedStrings) {

    final byte h1 = ValueReader.readByte(in);

    final long id = HeaderBits.isBitClear(h1, 0) ? ValueReader.readLong(in) : 0;
    final String path = HeaderBits.isBitClear(h1, 1) ? ValueReader.readString(in, visitedStrings) : "";
    final String className = HeaderBits.isBitClear(h1, 2) ? ValueReader.readString(in, visitedStrings) : "";
    // Thread is a boxed Long so that an absent value can come back as null, while id defaults to
    // 0.
    final Long thread = HeaderBits.isBitClear(h1, 3) ? ValueReader.readVarLongPositive(in) : null;

    return new TaskStarted_1_1(id, path, className, thread);
  }

  @Override
  public void serialize(Object value, ScanOutput out) {
    writeTaskStarted11((TaskStarted_1_1) value, out);
  }

  @Override
  public Object deserialize(ScanInput in) {
    return readTaskStarted11(in);
  }
}
