/*
 * Encodes a PluginApplied_1_0 event as a header byte plus only its non-default fields, and decodes
 * it the same way. Five flags cover the project path, plugin class name, inferred version,
 * inferred id and code source type. Each payload is written or read only when its header bit is
 * clear, in the same order on both sides, and strings are shared through a table that lives for
 * one event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.PluginApplied_1_0;
import com.torronix.scan.eventmodel.gradle.plugin.PluginCodeSourceType_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginAppliedSerializer extends BaseKryoSerializer {

  public PluginApplied_1_0 readEvent(ScanInput kin) {
    return PluginAppliedSerializer.readFields(kin, new ArrayList<>());
  }

  public void writeEvent(PluginApplied_1_0 value, ScanOutput kout) {
    PluginAppliedSerializer.writeFields(value, kout, new HashMap<>());
  }

  public static void writeFields(PluginApplied_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    {
      // projectPath and pluginClassName are tested with isNonEmpty and so must be non-null; the
      // two inferred values are optional. Only five of the byte's eight bits are tested below.
      byte header = ValueWriter.writeByte(
          HeaderBits.packFlags(
              ValueWriter.isNonEmpty(event.projectPath),
              ValueWriter.isNonEmpty(event.pluginClassName),
              ValueWriter.isPresent(event.inferredVersion),
              ValueWriter.isPresent(event.inferredId),
              ValueWriter.isNonZeroOrdinal(event.codeSourceType)
          ), out
      );
      if (HeaderBits.isBitClear((short) header, 0)) {
        ValueWriter.writeString(event.projectPath, out, visitedStrings);
      }
      if (HeaderBits.isBitClear((short) header, 1)) {
        ValueWriter.writeString(event.pluginClassName, out, visitedStrings);
      }
      if (HeaderBits.isBitClear((short) header, 2)) {
        ValueWriter.writeString(event.inferredVersion, out, visitedStrings);
      }
      if (HeaderBits.isBitClear((short) header, 3)) {
        ValueWriter.writeString(event.inferredId, out, visitedStrings);
      }
      if (HeaderBits.isBitClear((short) header, 4)) {
        ValueWriter.writeEnum(event.codeSourceType, out);
      }
    }
  }

  public static PluginApplied_1_0 readFields(ScanInput in, List<String> visitedStrings) {
    String projectPath;
    String pluginClassName;
    String inferredVersion;
    String inferredId;
    PluginCodeSourceType_1 codeSourceType;
    {
      byte header = ValueReader.readByte(in);
      // For example, an event whose projectPath was empty and whose inferredId was null gets no
      // payload for either, and both come back here as "" and null.
      projectPath = HeaderBits.isBitClear((short) header, 0) ? ValueReader.readString(in, visitedStrings) : "";
      pluginClassName = HeaderBits.isBitClear((short) header, 1) ? ValueReader.readString(in, visitedStrings) : "";
      inferredVersion = HeaderBits.isBitClear((short) header, 2) ? ValueReader.readString(in, visitedStrings) : null;
      inferredId = HeaderBits.isBitClear((short) header, 3) ? ValueReader.readString(in, visitedStrings) : null;
      // As the writer skips ordinal 0, this default has to be the constant with ordinal 0.
      codeSourceType = HeaderBits.isBitClear((short) header, 4) ? ValueReader.readEnum(PluginCodeSourceType_1.values(), in) : PluginCodeSourceType_1.GRADLE_DISTRIBUTION;
    }
    return new PluginApplied_1_0(projectPath, pluginClassName, inferredVersion, inferredId, codeSourceType);
  }

  @Override
  public void serialize(Object value, ScanOutput kout) {
    writeEvent((PluginApplied_1_0) value, kout);
  }

  @Override
  public Object deserialize(ScanInput kin) {
    return readEvent(kin);
  }
}
