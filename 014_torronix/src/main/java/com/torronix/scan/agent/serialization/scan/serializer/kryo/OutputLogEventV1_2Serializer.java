/*
 * Encodes a version 1.2 log output event, where the failure is carried as a numeric failureId
 * rather than a nested failure. It writes flags for message, owner and failureId, then the common
 * block, then the flagged values.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_2;

import java.util.HashMap;
import java.util.Map;

public class OutputLogEventV1_2Serializer extends EventSerializer<OutputLogEvent_1_2> {

  @Override
  public void write(OutputLogEvent_1_2 event, ScanOutputStream outputStream) {
    HashMap<String, Integer> strings = new HashMap<>();
    writeFields(event, outputStream, strings);
  }

  public static void writeFields(OutputLogEvent_1_2 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.message),
      KryoWriter.isNotNull(event.owner),
      KryoWriter.isNotNull(event.failureId)
    ), outputStream);
    // The common block is written unconditionally, so the common field is expected to be present
    // on every event.
    OutputEventCommonSerializer.writeFields(event.common, outputStream, strings);

    if (BitFlags.isSet(endOfFlags, 0)) {
      KryoWriter.writeString(event.message, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 1)) {
      OutputOwnerRefSerializer.writeFields(event.owner, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 2)) {
      // Bit 2 comes from isNotNull, so failureId is known to be non-null before it is unboxed to a
      // primitive long.
      KryoWriter.write(event.failureId.longValue(), outputStream);
    }
  }
}
