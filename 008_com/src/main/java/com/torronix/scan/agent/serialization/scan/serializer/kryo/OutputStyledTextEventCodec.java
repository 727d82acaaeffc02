/*
 * Encodes the OutputStyledTextEvent_1_0 form, which has no header byte of its own. The common
 * block comes first, and the span list always follows as a count plus one OutputSpanCodec entry
 * per span. Reading takes the same two steps with no optional branch, so an empty span list is
 * still stored as a count of zero. The instance methods and serialize/deserialize start a fresh
 * string table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.OutputStyledTextEvent_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputSpan_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutputStyledTextEventCodec extends BaseKryoSerializer {
    public OutputStyledTextEvent_1_0 readEvent(ScanInput kin) {
        return readEvent(kin, new ArrayList<String>());
    }
    public void writeEvent(OutputStyledTextEvent_1_0 value, ScanOutput kout) {
        writeEvent(value, kout, new HashMap<String, Integer>());
    }
    public static void writeEvent(OutputStyledTextEvent_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        OutputEventCommonCodec.writeCommon(event.common, out, visitedStrings);
        writeSpans(event.spans, out, visitedStrings);
    }
    private static void writeSpans(List<? extends OutputSpan_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (OutputSpan_1_0 value : values) {
            OutputSpanCodec.writeSpan(value, out, visitedStrings);
        }
    }
    /**
     * Unlike the 1.1 reader, no header is read before the common block. Given 1.1 bytes, this
     * reader would take the event's header byte as the common block's header.
     */
    public static OutputStyledTextEvent_1_0 readEvent(ScanInput in, List<String> visitedStrings) {
        OutputEventCommon_1_0 common = OutputEventCommonCodec.readCommon(in, visitedStrings);
        List<OutputSpan_1_0> spans = ValueReader.readList( () -> OutputSpanCodec.readSpan(in, visitedStrings), in);
        return new OutputStyledTextEvent_1_0(common, spans);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((OutputStyledTextEvent_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
