/*
 * Encodes a version 1.2 download-started event as flags for id, location, downloadType and owner,
 * then each flagged value. The owner is not written inline:
 * NetworkDownloadActivityOwnerRefSerializer writes it with its own nested flags byte and uses this
 * event's string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_2;

import java.util.HashMap;
import java.util.Map;

public class NetworkDownloadActivityStartedV1_2Serializer extends EventSerializer<NetworkDownloadActivityStarted_1_2> {

  @Override
  public void write(NetworkDownloadActivityStarted_1_2 event, ScanOutputStream outputStream) {
    HashMap<String, Integer> strings = new HashMap<>();
    writeFields(event, outputStream, strings);
  }

  public static void writeFields(NetworkDownloadActivityStarted_1_2 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.id),
      KryoWriter.isNonDefault(event.location),
      KryoWriter.isNonDefault(event.downloadType),
      KryoWriter.isNotNull(event.owner)
    ), outputStream);

    if (BitFlags.isSet(endOfFlags, 0)) {
      KryoWriter.write(event.id, outputStream);
    }
    if (BitFlags.isSet(endOfFlags, 1)) {
      KryoWriter.writeString(event.location, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 2)) {
      KryoWriter.write(event.downloadType, outputStream);
    }
    if (BitFlags.isSet(endOfFlags, 3)) {
      // Bit 3 is set only for a non-null owner, so the nested writer is never handed null, and a
      // missing owner adds no bytes at all.
      NetworkDownloadActivityOwnerRefSerializer.writeFields(event.owner, outputStream, strings);
    }
  }
}
