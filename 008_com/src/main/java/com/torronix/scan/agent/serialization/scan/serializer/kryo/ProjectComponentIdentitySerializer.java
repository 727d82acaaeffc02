/*
 * Writes and reads a ProjectComponentIdentity_1_0 as its project path alone, with no header,
 * through the caller's string table. The methods are package-private and take that table as a
 * parameter, so a repeated path is shared with other strings in the same enclosing event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_0;

import java.util.List;
import java.util.Map;

public class ProjectComponentIdentitySerializer {
  static void writeFields(ProjectComponentIdentity_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    {
      // Always written, even when empty, so the reader reads one string unconditionally.
      ValueWriter.writeString(event.projectPath, out, visitedStrings);
    }
  }

  static ProjectComponentIdentity_1_0 readFields(ScanInput in, List<String> visitedStrings) {
    String projectPath;
    {
      projectPath = ValueReader.readString(in, visitedStrings);
    }
    return new ProjectComponentIdentity_1_0(projectPath);
  }
}
