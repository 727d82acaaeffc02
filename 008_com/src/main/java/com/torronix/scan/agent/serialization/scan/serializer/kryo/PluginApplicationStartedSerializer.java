/*
 * Encodes a PluginApplicationStarted_1_0 event as one header byte followed only by the fields that
 * differ from their defaults, and decodes it back. writeFields derives eight flags from the event,
 * writes them as the header, then emits the id, six strings and the code source enum in a fixed
 * order. readFields reads the header and, field by field in that same order, either reads a value
 * or substitutes a default. Strings pass through a table that lives for one event, so a repeated
 * value is written in full once and referenced afterwards.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.PluginApplicationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.plugin.PluginCodeSourceType_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginApplicationStartedSerializer extends BaseKryoSerializer {

  public PluginApplicationStarted_1_0 readEvent(ScanInput kin) {
    return PluginApplicationStartedSerializer.readFields(kin, new ArrayList<>());
  }

  public void writeEvent(PluginApplicationStarted_1_0 value, ScanOutput kout) {
    PluginApplicationStartedSerializer.writeFields(value, kout, new HashMap<>());
  }

  public static void writeFields(PluginApplicationStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    {
      // The eight flags fill the byte exactly. isNonEmpty calls length(), so targetType, buildPath
      // and pluginClassName must not be null; targetPath, inferredVersion and inferredId may be
      // null, and a null one leaves no payload.
      byte header = ValueWriter.writeByte(
          HeaderBits.packFlags(
              ValueWriter.isNonZero(event.id),
              ValueWriter.isNonEmpty(event.targetType),
              ValueWriter.isPresent(event.targetPath),
              ValueWriter.isNonEmpty(event.buildPath),
              ValueWriter.isNonEmpty(event.pluginClassName),
              ValueWriter.isPresent(event.inferredVersion),
              ValueWriter.isPresent(event.inferredId),
              ValueWriter.isNonZeroOrdinal(event.codeSourceType)
          ), out
      );
      // The cast to short keeps the byte's low eight bits, so bit 7 can still be tested when the
      // header byte is negative. Bit indices and field order here must match readFields, or every
      // later field is read from the wrong offset.
      if (HeaderBits.isBitClear((short) header, 0)) {
        ValueWriter.writeLong(event.id, out);
      }
      if (HeaderBits.isBitClear((short) header, 1)) {
        ValueWriter.writeString(event.targetType, out, visitedStrings);
      }
      if (HeaderBits.isBitClear((short) header, 2)) {
        ValueWriter.writeString(event.targetPath, out, visitedStrings);
      }
      if (HeaderBits.isBitClear((short) header, 3)) {
        ValueWriter.writeString(event.buildPath, out, visitedStrings);
      }
      if (HeaderBits.isBitClear((short) header, 4)) {
        ValueWriter.writeString(event.pluginClassName, out, visitedStrings);
      }
      if (HeaderBits.isBitClear((short) header, 5)) {
        ValueWriter.writeString(event.inferredVersion, out, visitedStrings);
      }
      if (HeaderBits.isBitClear((short) header, 6)) {
        ValueWriter.writeString(event.inferredId, out, visitedStrings);
      }
      if (HeaderBits.isBitClear((short) header, 7)) {
        ValueWriter.writeEnum(event.codeSourceType, out);
      }
    }
  }

  public static PluginApplicationStarted_1_0 readFields(ScanInput in, List<String> visitedStrings) {
    long id;
    String targetType;
    String targetPath;
    String buildPath;
    String pluginClassName;
    String inferredVersion;
    String inferredId;
    PluginCodeSourceType_1 codeSourceType;
    {
      // The header is read first because it decides which of the following values are actually in
      // the stream.
      byte header = ValueReader.readByte(in);
      id = HeaderBits.isBitClear((short) header, 0) ? ValueReader.readLong(in) : 0;
      // An omitted non-null string comes back as the empty string and an omitted optional one as
      // null, mirroring the isNonEmpty and isPresent tests in writeFields.
      targetType = HeaderBits.isBitClear((short) header, 1) ? ValueReader.readString(in, visitedStrings) : "";
      targetPath = HeaderBits.isBitClear((short) header, 2) ? ValueReader.readString(in, visitedStrings) : null;
      buildPath = HeaderBits.isBitClear((short) header, 3) ? ValueReader.readString(in, visitedStrings) : "";
      pluginClassName = HeaderBits.isBitClear((short) header, 4) ? ValueReader.readString(in, visitedStrings) : "";
      inferredVersion = HeaderBits.isBitClear((short) header, 5) ? ValueReader.readString(in, visitedStrings) : null;
      inferredId = HeaderBits.isBitClear((short) header, 6) ? ValueReader.readString(in, visitedStrings) : null;
      // The writer omits the constant with ordinal 0, so this default must be that constant for an
      // omitted value to round-trip.
      codeSourceType = HeaderBits.isBitClear((short) header, 7) ? ValueReader.readEnum(PluginCodeSourceType_1.values(), in) : PluginCodeSourceType_1.GRADLE_DISTRIBUTION;
    }
    return new PluginApplicationStarted_1_0(id, targetType, targetPath, buildPath, pluginClassName, inferredVersion, inferredId, codeSourceType);
  }

  @Override
  public void serialize(Object value, ScanOutput kout) {
    writeEvent((PluginApplicationStarted_1_0) value, kout);
  }

  @Override
  public Object deserialize(ScanInput kin) {
    return readEvent(kin);
  }
}
