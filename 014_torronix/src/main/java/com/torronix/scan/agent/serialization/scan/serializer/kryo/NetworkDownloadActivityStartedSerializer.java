/*
 * Encodes a version 1.0 download-started event as a flags byte marking which of id, location,
 * contentType and contentLength are present, then those values in bit order. write gives each
 * event its own empty string map and hands it to writeFields, which passes that same map to both
 * string writes.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class NetworkDownloadActivityStartedSerializer extends EventSerializer<NetworkDownloadActivityStarted_1_0> {

  @Override
  public void write(NetworkDownloadActivityStarted_1_0 event, ScanOutputStream outputStream) {
    HashMap<String, Integer> strings = new HashMap<>();
    writeFields(event, outputStream, strings);
  }

  public static void writeFields(NetworkDownloadActivityStarted_1_0 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    // contentType is tested only for null rather than for a default value, so any non-null content
    // type, even an empty one, sets bit 2 and is written.
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.id),
      KryoWriter.isNonDefault(event.location),
      KryoWriter.isNotNull(event.contentType),
      KryoWriter.isNonDefault(event.contentLength)
    ), outputStream);

    if (BitFlags.isSet(endOfFlags, 0)) {
      KryoWriter.write(event.id, outputStream);
    }
    if (BitFlags.isSet(endOfFlags, 1)) {
      KryoWriter.writeString(event.location, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 2)) {
      KryoWriter.writeString(event.contentType, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 3)) {
      KryoWriter.writeSignedLong(event.contentLength, outputStream);
    }
  }
}
