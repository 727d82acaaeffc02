package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnOutputStyledText_1_0;
import com.torronix.scan.eventmodel.maven.output.MvnOutputSpan_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StyledTextSerializer extends AbstractEventSerializer<MvnOutputStyledText_1_0> {

    @Override
    public void serialize(MvnOutputStyledText_1_0 event, ValueWriter out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnOutputStyledText_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Both parts share the caller's visitedStrings, so text repeated across spans can be
        // written as a back reference.
        short flags = SerializerHelpers.writeByteHeader(BitFlags.pack(SerializerHelpers.isNotNull(event.spans), SerializerHelpers.isNotNull(event.owner)), out);

        if (BitFlags.isSet(flags, 0)) {
            writeSpans(event.spans, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            OutputOwnerRefSerializer.serializeEvent(event.owner, out);
        }
    }

    /**
     * Span count first, then each span with its own header.
     */
    private static void writeSpans(List<? extends MvnOutputSpan_1_0> spans, ValueWriter out, Map<String, Integer> visitedStrings) {
        SerializerHelpers.writeIntValue(spans.size(), out);
        for (MvnOutputSpan_1_0 item : spans) {
            OutputSpanSerializer.serializeEvent(item, out, visitedStrings);
        }
    }
}
