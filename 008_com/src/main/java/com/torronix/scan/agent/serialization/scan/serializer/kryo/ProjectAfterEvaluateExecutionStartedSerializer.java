/*
 * Encodes a ProjectAfterEvaluateExecutionStarted_1_0 event as a header byte followed by whichever
 * of id, build path and project path differ from their defaults, and decodes it back. The writer
 * and reader walk the three fields in the same order and test the same bit for each. Both paths
 * share one string table per event, so equal build and project paths are written in full only
 * once.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectAfterEvaluateExecutionStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectAfterEvaluateExecutionStartedSerializer extends BaseKryoSerializer {

  public ProjectAfterEvaluateExecutionStarted_1_0 readEvent(ScanInput kin) {
    return ProjectAfterEvaluateExecutionStartedSerializer.readFields(kin, new ArrayList<>());
  }

  public void writeEvent(ProjectAfterEvaluateExecutionStarted_1_0 value, ScanOutput kout) {
    ProjectAfterEvaluateExecutionStartedSerializer.writeFields(value, kout, new HashMap<>());
  }

  public static void writeFields(ProjectAfterEvaluateExecutionStarted_1_0 event, ScanOutput out,
      Map<String, Integer> visitedStrings) {
    {
      // Both paths are tested with isNonEmpty, which calls length(), so neither may be null. Only
      // three of the byte's bits are used.
      byte header = ValueWriter.writeByte(
          HeaderBits.packFlags(
              ValueWriter.isNonZero(event.id),
              ValueWriter.isNonEmpty(event.buildPath),
              ValueWriter.isNonEmpty(event.projectPath)
          ), out
      );
      // The byte is widened to short for the bit test; its low eight bits are unchanged, so sign
      // extension does not affect these indices.
      if (HeaderBits.isBitClear((short) header, 0)) {
        ValueWriter.writeLong(event.id, out);
      }
      if (HeaderBits.isBitClear((short) header, 1)) {
        ValueWriter.writeString(event.buildPath, out, visitedStrings);
      }
      if (HeaderBits.isBitClear((short) header, 2)) {
        ValueWriter.writeString(event.projectPath, out, visitedStrings);
      }
    }
  }

  public static ProjectAfterEvaluateExecutionStarted_1_0 readFields(ScanInput in, List<String> visitedStrings) {
    long id;
    String buildPath;
    String projectPath;
    {
      byte header = ValueReader.readByte(in);
      // An omitted id reads back as 0 and omitted paths as "", the exact values for which the
      // writer skipped them.
      id = HeaderBits.isBitClear((short) header, 0) ? ValueReader.readLong(in) : 0;
      buildPath = HeaderBits.isBitClear((short) header, 1) ? ValueReader.readString(in, visitedStrings) : "";
      projectPath = HeaderBits.isBitClear((short) header, 2) ? ValueReader.readString(in, visitedStrings) : "";
    }
    return new ProjectAfterEvaluateExecutionStarted_1_0(id, buildPath, projectPath);
  }

  @Override
  public void serialize(Object value, ScanOutput kout) {
    writeEvent((ProjectAfterEvaluateExecutionStarted_1_0) value, kout);
  }

  @Override
  public Object deserialize(ScanInput kin) {
    return readEvent(kin);
  }
}
