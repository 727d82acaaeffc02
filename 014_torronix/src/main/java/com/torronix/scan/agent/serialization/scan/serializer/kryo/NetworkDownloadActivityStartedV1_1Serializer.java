/*
 * Encodes a version 1.1 download-started event, which carries a downloadType instead of content
 * type and length. It writes a flags byte for id, location and downloadType, then each flagged
 * value in that order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class NetworkDownloadActivityStartedV1_1Serializer extends EventSerializer<NetworkDownloadActivityStarted_1_1> {

  @Override
  public void write(NetworkDownloadActivityStarted_1_1 event, ScanOutputStream outputStream) {
    HashMap<String, Integer> strings = new HashMap<>();
    writeFields(event, outputStream, strings);
  }

  public static void writeFields(NetworkDownloadActivityStarted_1_1 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    // The three flags fill bits 0 to 2. A reader must take the values in this same order, because
    // nothing else in the stream marks which field follows.
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.id),
      KryoWriter.isNonDefault(event.location),
      KryoWriter.isNonDefault(event.downloadType)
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
  }
}
