/*
 * Writes an output owner reference as its type and then its id, always both and with no flags
 * byte, so callers must check the owner for null first.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;

import java.util.Map;

final class OutputOwnerRefSerializer {

  static void writeFields(OutputOwnerRef_1_0 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    KryoWriter.write(event.type, outputStream);
    KryoWriter.writeString(event.id, outputStream, strings);
  }
}
