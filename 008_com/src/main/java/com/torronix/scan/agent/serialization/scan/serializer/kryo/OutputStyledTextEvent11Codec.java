/*
 * Encodes an OutputStyledTextEvent_1_1: a header byte with flags for the span list and the owner
 * reference, the common block, then the spans and the owner when their bits are clear. Spans are
 * written as a positive var-int count followed by each span through OutputSpanCodec. They are read
 * back with ValueReader.readList using a per-element lambda. A skipped span list reads as an empty
 * list and a skipped owner as null. The instance methods and serialize/deserialize start a fresh
 * string table and call the static pair.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.OutputStyledTextEvent_1_1;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputSpan_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutputStyledTextEvent11Codec extends BaseKryoSerializer {
    public OutputStyledTextEvent_1_1 readEvent(ScanInput kin) {
        return readEvent(kin, new ArrayList<String>());
    }
    public void writeEvent(OutputStyledTextEvent_1_1 value, ScanOutput kout) {
        writeEvent(value, kout, new HashMap<String, Integer>());
    }
    public static void writeEvent(OutputStyledTextEvent_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        short h = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.spans),
            ValueWriter.isPresent(event.owner)
        ), out);
        OutputEventCommonCodec.writeCommon(event.common, out, visitedStrings);
        if (HeaderBits.isBitClear(h, 0)) {
            writeSpans(event.spans, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(h, 1)) {
            OutputOwnerRefCodec.writeOwnerRef(event.owner, out, visitedStrings);
        }
    }
    /**
     * The count goes first so the reader knows how many spans to read. For two spans the stream
     * holds 2, then the first span's header and strings, then the second span's.
     */
    private static void writeSpans(List<? extends OutputSpan_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (OutputSpan_1_0 value : values) {
            OutputSpanCodec.writeSpan(value, out, visitedStrings);
        }
    }
    public static OutputStyledTextEvent_1_1 readEvent(ScanInput in, List<String> visitedStrings) {
        short h = ValueReader.readByte(in);
        OutputEventCommon_1_0 common = OutputEventCommonCodec.readCommon(in, visitedStrings);
        // When spans are skipped, the result is Collections.emptyList(), which cannot be modified.
        List<OutputSpan_1_0> spans = HeaderBits.isBitClear(h, 0) ? ValueReader.readList( () -> OutputSpanCodec.readSpan(in, visitedStrings), in) : Collections.<OutputSpan_1_0>emptyList();
        OutputOwnerRef_1_0 owner = HeaderBits.isBitClear(h, 1) ? OutputOwnerRefCodec.readOwnerRef(in, visitedStrings) : null;
        return new OutputStyledTextEvent_1_1(common, spans, owner);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((OutputStyledTextEvent_1_1) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
