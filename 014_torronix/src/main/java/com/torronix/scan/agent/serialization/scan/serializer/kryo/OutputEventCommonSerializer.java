/*
 * Writes the category and log level shared by output events as a flags byte and then whichever of
 * the two strings are non-default. The log and styled-text writers call it right after their own
 * flags byte and pass their string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;

import java.util.Map;

public class OutputEventCommonSerializer {

  static void writeFields(OutputEventCommon_1_0 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.category),
      KryoWriter.isNonDefault(event.logLevel)
    ), outputStream);

    if (BitFlags.isSet(endOfFlags, 0)) {
      KryoWriter.writeString(event.category, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 1)) {
      KryoWriter.writeString(event.logLevel, outputStream, strings);
    }
  }
}
