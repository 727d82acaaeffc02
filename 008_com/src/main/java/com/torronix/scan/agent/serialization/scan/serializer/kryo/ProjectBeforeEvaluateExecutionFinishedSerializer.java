/*
 * Converts a ProjectBeforeEvaluateExecutionFinished_1_0 event to and from the scan stream as a
 * single fixed-width long id, with no header byte. serialize and deserialize cast to or return
 * this event type, and the string table each call creates stays unused because the event has no
 * string fields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectBeforeEvaluateExecutionFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectBeforeEvaluateExecutionFinishedSerializer extends BaseKryoSerializer {

  public ProjectBeforeEvaluateExecutionFinished_1_0 readEvent(ScanInput kin) {
    return ProjectBeforeEvaluateExecutionFinishedSerializer.readFields(kin, new ArrayList<>());
  }

  public void writeEvent(ProjectBeforeEvaluateExecutionFinished_1_0 value, ScanOutput kout) {
    ProjectBeforeEvaluateExecutionFinishedSerializer.writeFields(value, kout, new HashMap<>());
  }

  public static void writeFields(ProjectBeforeEvaluateExecutionFinished_1_0 event, ScanOutput out,
      Map<String, Integer> visitedStrings) {
    {
      // Written even when zero, so the reader always consumes exactly one long without needing a
      // header.
      ValueWriter.writeLong(event.id, out);
    }
  }

  public static ProjectBeforeEvaluateExecutionFinished_1_0 readFields(ScanInput in, List<String> visitedStrings) {
    long id;
    {
      id = ValueReader.readLong(in);
    }
    return new ProjectBeforeEvaluateExecutionFinished_1_0(id);
  }

  @Override
  public void serialize(Object value, ScanOutput kout) {
    writeEvent((ProjectBeforeEvaluateExecutionFinished_1_0) value, kout);
  }

  @Override
  public Object deserialize(ScanInput kin) {
    return readEvent(kin);
  }
}
