/*
 * Writes and reads a ProjectComponentIdentity_1_2 as a header byte plus its build path, project
 * path and optional variant, each payload present only when its header bit is clear. Strings go
 * through the caller's string table, and the variant is a boxed Long that is absent when null.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_2;

import java.util.List;
import java.util.Map;

public class ProjectComponentIdentityV12Serializer {
  static void writeFields(ProjectComponentIdentity_1_2 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    {
      byte header = ValueWriter.writeByte(
          HeaderBits.packFlags(
              ValueWriter.isNonEmpty(event.buildPath),
              ValueWriter.isNonEmpty(event.projectPath),
              ValueWriter.isPresent(event.variant)
          ), out
      );
      if (HeaderBits.isBitClear((short) header, 0)) {
        ValueWriter.writeString(event.buildPath, out, visitedStrings);
      }
      if (HeaderBits.isBitClear((short) header, 1)) {
        ValueWriter.writeString(event.projectPath, out, visitedStrings);
      }
      // The isPresent test above guarantees variant is non-null here, so unboxing it into
      // writeLong cannot fail.
      if (HeaderBits.isBitClear((short) header, 2)) {
        ValueWriter.writeLong(event.variant, out);
      }
    }
  }

  static ProjectComponentIdentity_1_2 readFields(ScanInput in, List<String> visitedStrings) {
    String buildPath;
    String projectPath;
    Long variant;
    {
      byte header = ValueReader.readByte(in);
      buildPath = HeaderBits.isBitClear((short) header, 0) ? ValueReader.readString(in, visitedStrings) : "";
      projectPath = HeaderBits.isBitClear((short) header, 1) ? ValueReader.readString(in, visitedStrings) : "";
      // A missing variant comes back as null rather than 0, keeping it distinct from a written
      // value of 0.
      variant = HeaderBits.isBitClear((short) header, 2) ? ValueReader.readLong(in) : null;
    }
    return new ProjectComponentIdentity_1_2(buildPath, projectPath, variant);
  }
}
