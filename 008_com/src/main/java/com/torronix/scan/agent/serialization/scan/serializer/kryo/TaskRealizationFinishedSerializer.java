/*
 * Encodes and decodes a task realization finished event whose only field is its id. There is no
 * header byte: the id is written as a plain long and read back the same way. The public entry
 * points still create a string table per call, as the other serializers do.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskRealizationFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskRealizationFinishedSerializer extends BaseKryoSerializer {

  public TaskRealizationFinished_1_0 readTaskRealizationFinished(ScanInput in) {
    final List<String> visitedStrings = new ArrayList<>();
    return readTaskRealizationFinishedFields(in, visitedStrings);
  }

  public void writeTaskRealizationFinished(TaskRealizationFinished_1_0 value, ScanOutput out) {
    final Map<String, Integer> visitedStrings = new HashMap<>();
    writeTaskRealizationFinishedFields(value, out, visitedStrings);
  }

  public static void writeTaskRealizationFinishedFields(
      TaskRealizationFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

    // Unlike the header-based serializers, an id of 0 is still written, because nothing marks it
    // as absent.
    ValueWriter.writeLong(event.id, out);
  }

  public static TaskRealizationFinished_1_0 readTaskRealizationFinishedFields(
      ScanInput in, List<String> visitedStrings) {

    // Reads exactly what the writer emits, one long and nothing more, so the reader never falls
    // back to a default.
    final long id = ValueReader.readLong(in);

    return new TaskRealizationFinished_1_0(id);
  }

  @Override
  public void serialize(Object value, ScanOutput out) {
    writeTaskRealizationFinished((TaskRealizationFinished_1_0) value, out);
  }

  @Override
  public Object deserialize(ScanInput in) {
    return readTaskRealizationFinished(in);
  }
}
