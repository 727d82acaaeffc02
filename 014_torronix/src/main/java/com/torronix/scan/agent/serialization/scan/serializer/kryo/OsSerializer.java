/*
 * Encodes operating system details as a flags byte followed by family, name, version and arch,
 * each written only when it is non-default. All four values are strings and go through writeString
 * with the one map that write creates per event, so they share that map's state within the event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.Os_1_0;

import java.util.HashMap;
import java.util.Map;

public class OsSerializer extends EventSerializer<Os_1_0> {

  @Override
  public void write(Os_1_0 event, ScanOutputStream outputStream) {
    HashMap<String, Integer> strings = new HashMap<>();
    writeFields(event, outputStream, strings);
  }

  public static void writeFields(Os_1_0 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    // An OS with every field at its default produces the flags byte and nothing else.
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.family),
      KryoWriter.isNonDefault(event.name),
      KryoWriter.isNonDefault(event.version),
      KryoWriter.isNonDefault(event.arch)
    ), outputStream);

    if (BitFlags.isSet(endOfFlags, 0)) {
      KryoWriter.writeString(event.family, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 1)) {
      KryoWriter.writeString(event.name, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 2)) {
      KryoWriter.writeString(event.version, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 3)) {
      KryoWriter.writeString(event.arch, outputStream, strings);
    }
  }
}
