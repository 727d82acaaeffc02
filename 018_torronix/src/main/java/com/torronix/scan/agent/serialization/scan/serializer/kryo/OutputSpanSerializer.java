/*
 * Writes one output span, a text and a list of style names, inside styled-text events. A one-byte
 * header from the text and styles checks comes first, then each value whose bit is clear.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.output.MvnOutputSpan_1_0;

import java.util.List;
import java.util.Map;

public class OutputSpanSerializer {

    static void serializeEvent(MvnOutputSpan_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        short flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonEmpty(event.text), ValueWriter.isPresent(event.styles)), out);

        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeString(event.text, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            writeStyles(event.styles, out, visitedStrings);
        }
    }

    /**
     * Styles are written as a count, then each name through writeString, using the map passed in
     * from the enclosing event.
     */
    private static void writeStyles(List<? extends String> styles, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(styles.size(), out);
        for (String item : styles) {
            ValueWriter.writeString(item, out, visitedStrings);
        }
    }
}
