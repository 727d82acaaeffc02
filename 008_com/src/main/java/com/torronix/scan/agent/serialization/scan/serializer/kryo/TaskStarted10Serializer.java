/*
 * Encodes and decodes a task started event with id, path and class name. A header byte comes
 * first, then each field only when its bit is clear. Reading repeats the bit tests in the same
 * order and returns 0 and "" for skipped fields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskStarted10Serializer extends BaseKryoSerializer {

  public TaskStarted_1_0 readTaskStarted10(ScanInput in) {
    final List<String> visitedStrings = new ArrayList<>();
    return readTaskStarted10Fields(in, visitedStrings);
  }

  /**
   * Each call starts an empty string table, so strings are never shared between two events written
   * through this entry point.
   */
  public void writeTaskStarted10(TaskStarted_1_0 value, ScanOutput out) {
    final Map<String, Integer> visitedStrings = new HashMap<>();
    writeTaskStarted10Fields(value, out, visitedStrings);
  }

  public static void writeTaskStarted10Fields(
      TaskStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

    // Header bits tell which fields follow.
    final byte h1 = ValueWriter.writeByte(
        HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.path),
            ValueWriter.isNonEmpty(event.className)
        ), out
    );

    // The path is written before the class name, and the reader takes them from its list in that
    // same order.
    if (HeaderBits.isBitClear(h1, 0)) {
      ValueWriter.writeLong(event.id, out);
    }
    if (HeaderBits.isBitClear(h1, 1)) {
      ValueWriter.writeString(event.path, out, visitedStrings);
    }
    if (HeaderBits.isBitClear(h1, 2)) {
      ValueWriter.writeString(event.className, out, visitedStrings);
    }
  }

  public static TaskStarted_1_0 readTaskStarted10Fields(ScanInput in, List<String> visitedStrings) {

    final byte h1 = ValueReader.readByte(in);

    final long id = HeaderBits.isBitClear(h1, 0) ? ValueReader.readLong(in) : 0;
    final String path = HeaderBits.isBitClear(h1, 1) ? ValueReader.readString(in, visitedStrings) : "";
    final String className = HeaderBits.isBitClear(h1, 2) ? ValueReader.readString(in, visitedStrings) : "";

    // A header with none of bits 0 to 2 clear yields id 0 and two empty strings, with nothing read
    // after the header byte.
    return new TaskStarted_1_0(id, path, className);
  }

  @Override
  public void serialize(Object value, ScanOutput out) {
    writeTaskStarted10((TaskStarted_1_0) value, out);
  }

  @Override
  public Object deserialize(ScanInput in) {
    return readTaskStarted10(in);
  }
}
