/*
 * Encodes and decodes a task registration started event as one header byte followed by id, build
 * path and task path, each written only when its header bit is clear. Both paths go through the
 * shared string table in that order. The reader walks bits 0 to 2 the same way and uses 0 and ""
 * for fields that were left out.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskRegistrationStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskRegistrationStartedSerializer extends BaseKryoSerializer {

  public TaskRegistrationStarted_1_0 readTaskRegistrationStarted(ScanInput in) {
    final List<String> visitedStrings = new ArrayList<>();
    return readTaskRegistrationStartedFields(in, visitedStrings);
  }

  public void writeTaskRegistrationStarted(TaskRegistrationStarted_1_0 value, ScanOutput out) {
    final Map<String, Integer> visitedStrings = new HashMap<>();
    writeTaskRegistrationStartedFields(value, out, visitedStrings);
  }

  public static void writeTaskRegistrationStartedFields(
      TaskRegistrationStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

    // Header bits tell which fields follow.
    final byte h1 = ValueWriter.writeByte(
        HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.buildPath),
            ValueWriter.isNonEmpty(event.taskPath)
        ), out
    );

    // These blocks must stay in bit order, because the reader consumes the id before either path.
    if (HeaderBits.isBitClear(h1, 0)) {
      ValueWriter.writeLong(event.id, out);
    }
    if (HeaderBits.isBitClear(h1, 1)) {
      ValueWriter.writeString(event.buildPath, out, visitedStrings);
    }
    if (HeaderBits.isBitClear(h1, 2)) {
      ValueWriter.writeString(event.taskPath, out, visitedStrings);
    }
  }

  public static TaskRegistrationStarted_1_0 readTaskRegistrationStartedFields(
      ScanInput in, List<String> visitedStrings) {

    final byte h1 = ValueReader.readByte(in);

    // For example, if only bits 0 and 2 are clear, the input holds a long and one string, and the
    // result has an empty buildPath.
    final long id = HeaderBits.isBitClear(h1, 0) ? ValueReader.readLong(in) : 0;
    final String buildPath = HeaderBits.isBitClear(h1, 1) ? ValueReader.readString(in, visitedStrings) : "";
    final String taskPath = HeaderBits.isBitClear(h1, 2) ? ValueReader.readString(in, visitedStrings) : "";

    return new TaskRegistrationStarted_1_0(id, buildPath, taskPath);
  }

  @Override
  public void serialize(Object value, ScanOutput out) {
    writeTaskRegistrationStarted((TaskRegistrationStarted_1_0) value, out);
  }

  @Override
  public Object deserialize(ScanInput in) {
    return readTaskRegistrationStarted(in);
  }
}
