/*
 * Encodes a version 1.1 styled-text output event as flags for spans and owner, then the common
 * block, then the span list and the owner reference when flagged. Spans are written as a count
 * followed by each span through OutputSpanSerializer.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.OutputStyledTextEvent_1_1;
import com.torronix.scan.eventmodel.gradle.output.OutputSpan_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutputStyledTextEventV1_1Serializer extends EventSerializer<OutputStyledTextEvent_1_1> {

  @Override
  public void write(OutputStyledTextEvent_1_1 event, ScanOutputStream outputStream) {
    HashMap<String, Integer> strings = new HashMap<>();
    writeFields(event, outputStream, strings);
  }

  public static void writeFields(OutputStyledTextEvent_1_1 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    // Spans are tested with isNonDefault, so when the list counts as default bit 0 stays clear and
    // no count is written. Version 1.0 writes the count every time.
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.spans),
      KryoWriter.isNotNull(event.owner)
    ), outputStream);
    OutputEventCommonSerializer.writeFields(event.common, outputStream, strings);

    if (BitFlags.isSet(endOfFlags, 0)) {
      writeSpans(event.spans, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 1)) {
      OutputOwnerRefSerializer.writeFields(event.owner, outputStream, strings);
    }
  }

  private static void writeSpans(List<? extends OutputSpan_1_0> spans, ScanOutputStream outputStream, Map<String, Integer> strings) {
    KryoWriter.write(spans.size(), outputStream);
    for (OutputSpan_1_0 span : spans) {
      OutputSpanSerializer.writeFields(span, outputStream, strings);
    }
  }
}
