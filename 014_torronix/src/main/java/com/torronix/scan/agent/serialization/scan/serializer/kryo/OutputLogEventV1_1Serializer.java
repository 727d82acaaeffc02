/*
 * Encodes a version 1.1 log output event as flags for message, failure and owner, then the common
 * block, then the flagged fields. Failure and owner are nested structures written by their own
 * writers with the shared string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_1;

import java.util.HashMap;
import java.util.Map;

public class OutputLogEventV1_1Serializer extends EventSerializer<OutputLogEvent_1_1> {

  @Override
  public void write(OutputLogEvent_1_1 event, ScanOutputStream outputStream) {
    HashMap<String, Integer> strings = new HashMap<>();
    writeFields(event, outputStream, strings);
  }

  public static void writeFields(OutputLogEvent_1_1 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.message),
      KryoWriter.isNotNull(event.failure),
      KryoWriter.isNotNull(event.owner)
    ), outputStream);
    OutputEventCommonSerializer.writeFields(event.common, outputStream, strings);

    if (BitFlags.isSet(endOfFlags, 0)) {
      KryoWriter.writeString(event.message, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 1)) {
      FailureSerializer.writeFields(event.failure, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 2)) {
      // OutputOwnerRefSerializer writes type and id with no flags, so it relies on bit 2 having
      // confirmed that owner is non-null.
      OutputOwnerRefSerializer.writeFields(event.owner, outputStream, strings);
    }
  }
}
