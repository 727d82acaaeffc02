/*
 * Encodes one styled text span as a header byte and then its text and style strings. Each string
 * is written only when its bit is clear and is restored as "" on read when skipped. The styled
 * text event codecs call this once per list element, passing the event's shared string table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.output.OutputSpan_1_0;

import java.util.List;
import java.util.Map;

public class OutputSpanCodec {
    static void writeSpan(OutputSpan_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        short h = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.text),
            ValueWriter.isNonEmpty(event.style)
        ), out);
        if (HeaderBits.isBitClear(h, 0)) {
            ValueWriter.writeString(event.text, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(h, 1)) {
            ValueWriter.writeString(event.style, out, visitedStrings);
        }
    }
    /**
     * Every span carries its own header byte, so a list of n spans holds n headers after the
     * count.
     */
    static OutputSpan_1_0 readSpan(ScanInput in, List<String> visitedStrings) {
        short h = ValueReader.readByte(in);
        String text = HeaderBits.isBitClear(h, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String style = HeaderBits.isBitClear(h, 1) ? ValueReader.readString(in, visitedStrings) : "";
        return new OutputSpan_1_0(text, style);
    }
}
