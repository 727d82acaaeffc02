package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializes the version 1.0 task-started event: a header byte, then id, path and class name when
 * present.
 */
public class TaskStarted10Serializer extends BaseKryoSerializer {

  public TaskStarted_1_0 readTaskStarted10(ScanInput in) {
    final List<String> visitedStrings = new ArrayList<>();
    return readTaskStarted10Fields(in, visitedStrings);
  }

  public void writeTaskStarted10(TaskStarted_1_0 value, ScanOutput out) {
    final Map<String, Integer> visitedStrings = new HashMap<>();
    writeTaskStarted10Fields(value, out, visitedStrings);
  }

  public static void writeTaskStarted10Fields(
      TaskStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

    // Header bits tell which fields follow.
    final byte h1 = FieldWriter.writeByte(
        FieldFlags.packFlags(
            FieldWriter.isNonZero(event.id),
            FieldWriter.isNonEmpty(event.path),
            FieldWriter.isNonEmpty(event.className)
        ), out
    );

    // The payload order must match the reader; each clear bit means its field follows.
    if (FieldFlags.isBitClear(h1, 0)) {
      FieldWriter.writeLong(event.id, out);
    }
    if (FieldFlags.isBitClear(h1, 1)) {
      FieldWriter.writeString(event.path, out, visitedStrings);
    }
    if (FieldFlags.isBitClear(h1, 2)) {
      FieldWriter.writeString(event.className, out, visitedStrings);
    }
  }

  /**
   * An empty path or class name is not written, so it reads back as "".
   */
  public static TaskStarted_1_0 readTaskStarted10Fields(ScanInput in, List<String> visitedStrings) {

    final byte h1 = FieldReader.readByte(in);

    final long id = FieldFlags.isBitClear(h1, 0) ? FieldReader.readLong(in) : 0;
    final String path = FieldFlags.isBitClear(h1, 1) ? FieldReader.readString(in, visitedStrings) : "";
    final String className = FieldFlags.isBitClear(h1, 2) ? FieldReader.readString(in, visitedStrings) : "";

    return new TaskStarted_1_0(id, path, className);
  }

  @Override
  public void write(Object value, ScanOutput out) {
    writeTaskStarted10((TaskStarted_1_0) value, out);
  }

  @Override
  public Object deserialize(ScanInput in) {
    return readTaskStarted10(in);
  }
}
