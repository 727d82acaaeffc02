/*
 * Writes the owner reference of a network download as a flags byte, then type and id when each
 * differs from its default. It has no write method of its own and is called from the version 1.2
 * download-started writer, which passes its own string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadActivityOwnerRef_1_0;

import java.util.Map;

public class NetworkDownloadActivityOwnerRefSerializer {

  static void writeFields(NetworkDownloadActivityOwnerRef_1_0 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.type),
      KryoWriter.isNonDefault(event.id)
    ), outputStream);

    if (BitFlags.isSet(endOfFlags, 0)) {
      KryoWriter.write(event.type, outputStream);
    }
    if (BitFlags.isSet(endOfFlags, 1)) {
      KryoWriter.writeString(event.id, outputStream, strings);
    }
  }
}
