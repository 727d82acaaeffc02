/*
 * Encodes and decodes a task registration finished event that carries only its id. The id is
 * written and read as a plain long with no header byte in front, so the reader consumes exactly
 * one value per event. The string table the entry points create is passed along but holds no
 * strings for this event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskRegistrationFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskRegistrationFinishedSerializer extends BaseKryoSerializer {

  public TaskRegistrationFinished_1_0 readTaskRegistrationFinished(ScanInput in) {
    final List<String> visitedStrings = new ArrayList<>();
    return readTaskRegistrationFinishedFields(in, visitedStrings);
  }

  public void writeTaskRegistrationFinished(TaskRegistrationFinished_1_0 value, ScanOutput out) {
    final Map<String, Integer> visitedStrings = new HashMap<>();
    writeTaskRegistrationFinishedFields(value, out, visitedStrings);
  }

  public static void writeTaskRegistrationFinishedFields(
      TaskRegistrationFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

    // Without a header there is no absent case, so an id of 0 is written like any other value.
    ValueWriter.writeLong(event.id, out);
  }

  public static TaskRegistrationFinished_1_0 readTaskRegistrationFinishedFields(
      ScanInput in, List<String> visitedStrings) {

    // Whatever long was written comes back unchanged; no default is ever substituted.
    final long id = ValueReader.readLong(in);

    return new TaskRegistrationFinished_1_0(id);
  }

  @Override
  public void serialize(Object value, ScanOutput out) {
    writeTaskRegistrationFinished((TaskRegistrationFinished_1_0) value, out);
  }

  @Override
  public Object deserialize(ScanInput in) {
    return readTaskRegistrationFinished(in);
  }
}
