/*
 * Writes and reads a ProjectComponentIdentity_1_1 as a header byte plus its build and project
 * paths, each written only when non-empty. Both methods use the string table handed in by the
 * enclosing event's serializer, so a path already seen there costs only a back-reference.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_1;

import java.util.List;
import java.util.Map;

public class ProjectComponentIdentityV11Serializer {
  static void writeFields(ProjectComponentIdentity_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    {
      byte header = ValueWriter.writeByte(
          HeaderBits.packFlags(
              ValueWriter.isNonEmpty(event.buildPath),
              ValueWriter.isNonEmpty(event.projectPath)
          ), out
      );
      // isNonEmpty calls length(), so both paths must be non-null here.
      if (HeaderBits.isBitClear((short) header, 0)) {
        ValueWriter.writeString(event.buildPath, out, visitedStrings);
      }
      if (HeaderBits.isBitClear((short) header, 1)) {
        ValueWriter.writeString(event.projectPath, out, visitedStrings);
      }
    }
  }

  static ProjectComponentIdentity_1_1 readFields(ScanInput in, List<String> visitedStrings) {
    String buildPath;
    String projectPath;
    {
      byte header = ValueReader.readByte(in);
      // Empty-string defaults restore exactly what the writer skipped; the order must match
      // writeFields.
      buildPath = HeaderBits.isBitClear((short) header, 0) ? ValueReader.readString(in, visitedStrings) : "";
      projectPath = HeaderBits.isBitClear((short) header, 1) ? ValueReader.readString(in, visitedStrings) : "";
    }
    return new ProjectComponentIdentity_1_1(buildPath, projectPath);
  }
}
