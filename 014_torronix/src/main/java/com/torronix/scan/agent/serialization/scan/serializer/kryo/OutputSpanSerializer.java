/*
 * Writes one styled span of output text as a flags byte and then text and style, each only when
 * non-default. The styled-text writers call it once per span and share their string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.output.OutputSpan_1_0;

import java.util.Map;

public class OutputSpanSerializer {

  static void writeFields(OutputSpan_1_0 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.text),
      KryoWriter.isNonDefault(event.style)
    ), outputStream);

    if (BitFlags.isSet(endOfFlags, 0)) {
      KryoWriter.writeString(event.text, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 1)) {
      KryoWriter.writeString(event.style, outputStream, strings);
    }
  }
}
