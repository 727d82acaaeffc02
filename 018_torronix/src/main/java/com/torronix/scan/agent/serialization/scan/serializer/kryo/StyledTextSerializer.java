/*
 * Writes a styled-text output event made of a list of spans and an owner reference. A one-byte
 * header from two isPresent checks comes first, then the spans, each written by
 * OutputSpanSerializer, then the owner, written by OutputOwnerRefSerializer. The visitedStrings
 * map created by write reaches every span, so all span texts and styles of one event share it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnOutputStyledText_1_0;
import com.torronix.scan.eventmodel.maven.output.MvnOutputSpan_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StyledTextSerializer extends AbstractEventSerializer<MvnOutputStyledText_1_0> {

    @Override
    public void write(MvnOutputStyledText_1_0 event, ScanOutput out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnOutputStyledText_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        short flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isPresent(event.spans), ValueWriter.isPresent(event.owner)), out);

        if (HeaderBits.isBitClear(flags, 0)) {
            writeSpans(event.spans, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            OutputOwnerRefSerializer.serializeEvent(event.owner, out);
        }
    }

    /**
     * Writes the span count, then each span with its own header, text and styles; two spans give 2
     * followed by two complete span records.
     */
    private static void writeSpans(List<? extends MvnOutputSpan_1_0> spans, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(spans.size(), out);
        for (MvnOutputSpan_1_0 item : spans) {
            OutputSpanSerializer.serializeEvent(item, out, visitedStrings);
        }
    }
}
