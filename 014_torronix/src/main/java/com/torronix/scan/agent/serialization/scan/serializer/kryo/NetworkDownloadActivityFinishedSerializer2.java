/*
 * Writes a finished network download event to the scan stream as a flags byte followed by only the
 * fields whose flags are set. write gives each event a fresh string map, while writeFields can
 * also be called by other writers that pass in a map they already hold.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_3;

import java.util.HashMap;
import java.util.Map;

public class NetworkDownloadActivityFinishedSerializer2 extends EventSerializer<NetworkDownloadActivityFinished_1_3> {

  @Override
  public void write(NetworkDownloadActivityFinished_1_3 event, ScanOutputStream outputStream) {
    HashMap<String, Integer> strings = new HashMap<>();
    writeFields(event, outputStream, strings);
  }

  public static void writeFields(NetworkDownloadActivityFinished_1_3 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    // Bits follow argument order: 0 id, 1 readContentLength, 2 missing, 3 failureId. A field left
    // at its default costs only its cleared bit.
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.id),
      KryoWriter.isNonDefault(event.readContentLength),
      KryoWriter.isNonDefault(event.missing),
      KryoWriter.isNotNull(event.failureId)
    ), outputStream);

    if (BitFlags.isSet(endOfFlags, 0)) {
      KryoWriter.write(event.id, outputStream);
    }
    if (BitFlags.isSet(endOfFlags, 1)) {
      KryoWriter.writeSignedLong(event.readContentLength, outputStream);
    }
    // bit 2 (missing) is carried by the flag alone
    if (BitFlags.isSet(endOfFlags, 3)) {
      // Bit 3 is set only when failureId is non-null, so unboxing it here cannot meet null.
      KryoWriter.write(event.failureId.longValue(), outputStream);
    }
  }
}
