/*
 * Encodes and decodes a task realization started event as one header byte of five flags, followed
 * by id, build path and task path, each only when its bit is clear. The booleans eager and
 * replacement never add payload bytes; they are carried by header bits 3 and 4 alone. The reader
 * tests the same bits in the same order and fills in 0 or "" for absent values.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskRealizationStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskRealizationStartedSerializer extends BaseKryoSerializer {

  public TaskRealizationStarted_1_0 readTaskRealizationStarted(ScanInput in) {
    final List<String> visitedStrings = new ArrayList<>();
    return readTaskRealizationStartedFields(in, visitedStrings);
  }

  public void writeTaskRealizationStarted(TaskRealizationStarted_1_0 value, ScanOutput out) {
    final Map<String, Integer> visitedStrings = new HashMap<>();
    writeTaskRealizationStartedFields(value, out, visitedStrings);
  }

  public static void writeTaskRealizationStartedFields(
      TaskRealizationStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

    // Header bits tell which fields follow; eager and replacement live in the header alone.
    final byte h1 = ValueWriter.writeByte(
        HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.buildPath),
            ValueWriter.isNonEmpty(event.taskPath),
            ValueWriter.isTrue(event.eager),
            ValueWriter.isTrue(event.replacement)
        ), out
    );

    // Only bits 0 to 2 guard payload here, and nothing is written for bits 3 and 4.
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

  public static TaskRealizationStarted_1_0 readTaskRealizationStartedFields(
      ScanInput in, List<String> visitedStrings) {

    final byte h1 = ValueReader.readByte(in);

    final long id = HeaderBits.isBitClear(h1, 0) ? ValueReader.readLong(in) : 0;
    // An absent path comes back as "", not null, unlike the nullable fields of other events.
    final String buildPath = HeaderBits.isBitClear(h1, 1) ? ValueReader.readString(in, visitedStrings) : "";
    final String taskPath = HeaderBits.isBitClear(h1, 2) ? ValueReader.readString(in, visitedStrings) : "";
    // Taken straight from the header: a clear bit 3 gives eager true, and nothing more is read
    // from the input for either flag.
    final boolean eager = HeaderBits.isBitClear(h1, 3);
    final boolean replacement = HeaderBits.isBitClear(h1, 4);

    return new TaskRealizationStarted_1_0(id, buildPath, taskPath, eager, replacement);
  }

  @Override
  public void serialize(Object value, ScanOutput out) {
    writeTaskRealizationStarted((TaskRealizationStarted_1_0) value, out);
  }

  @Override
  public Object deserialize(ScanInput in) {
    return readTaskRealizationStarted(in);
  }
}
