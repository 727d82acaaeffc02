/*
 * Encodes a version 1.0 log output event in three parts: its own flags for message and failure,
 * the common category and level block, then the flagged message and failure.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_0;

import java.util.HashMap;
import java.util.Map;

public class OutputLogEventSerializer extends EventSerializer<OutputLogEvent_1_0> {

  @Override
  public void write(OutputLogEvent_1_0 event, ScanOutputStream outputStream) {
    HashMap<String, Integer> strings = new HashMap<>();
    writeFields(event, outputStream, strings);
  }

  public static void writeFields(OutputLogEvent_1_0 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.message),
      KryoWriter.isNotNull(event.failure)
    ), outputStream);
    // The common block sits between this event's flags and its flagged fields, so a reader must
    // decode it before reading the message or failure.
    OutputEventCommonSerializer.writeFields(event.common, outputStream, strings);

    if (BitFlags.isSet(endOfFlags, 0)) {
      KryoWriter.writeString(event.message, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 1)) {
      FailureSerializer.writeFields(event.failure, outputStream, strings);
    }
  }
}
