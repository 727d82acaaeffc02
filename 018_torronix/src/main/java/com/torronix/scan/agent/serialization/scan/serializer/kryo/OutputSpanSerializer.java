package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.output.MvnOutputSpan_1_0;

import java.util.List;
import java.util.Map;

public class OutputSpanSerializer {

    static void serializeEvent(MvnOutputSpan_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // The styles list is written whenever it is non-null, even if it is empty.
        short flags = SerializerHelpers.writeByteHeader(BitFlags.pack(SerializerHelpers.isNonEmptyText(event.text), SerializerHelpers.isNotNull(event.styles)), out);

        if (BitFlags.isSet(flags, 0)) {
            SerializerHelpers.writeString(event.text, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeStyles(event.styles, out, visitedStrings);
        }
    }

    private static void writeStyles(List<? extends String> styles, ValueWriter out, Map<String, Integer> visitedStrings) {
        SerializerHelpers.writeIntValue(styles.size(), out);
        for (String item : styles) {
            SerializerHelpers.writeString(item, out, visitedStrings);
        }
    }
}
