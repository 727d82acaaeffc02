/*
 * Encodes a version 1.0 styled-text output event as the common category and level block followed
 * by the span list, with no flags byte of its own. writeSpans writes the span count and then each
 * span in list order through OutputSpanSerializer.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.OutputStyledTextEvent_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputSpan_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutputStyledTextEventSerializer extends EventSerializer<OutputStyledTextEvent_1_0> {

  @Override
  public void write(OutputStyledTextEvent_1_0 event, ScanOutputStream outputStream) {
    HashMap<String, Integer> strings = new HashMap<>();
    writeFields(event, outputStream, strings);
  }

  public static void writeFields(OutputStyledTextEvent_1_0 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    OutputEventCommonSerializer.writeFields(event.common, outputStream, strings);
    writeSpans(event.spans, outputStream, strings);
  }

  private static void writeSpans(List<? extends OutputSpan_1_0> spans, ScanOutputStream outputStream, Map<String, Integer> strings) {
    // The count tells a reader how many span records follow. For spans [a, b] the output is 2,
    // then a's record, then b's, and an empty list writes only 0.
    KryoWriter.write(spans.size(), outputStream);
    for (OutputSpan_1_0 span : spans) {
      OutputSpanSerializer.writeFields(span, outputStream, strings);
    }
  }
}
