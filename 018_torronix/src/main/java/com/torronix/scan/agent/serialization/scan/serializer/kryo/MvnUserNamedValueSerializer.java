package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnUserNamedValue_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonEmptyText;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNotNull;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeByteHeader;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeString;

/**
 * Serializes a named value. An empty key is omitted, while the value is omitted only when null.
 */
public class MvnUserNamedValueSerializer extends AbstractEventSerializer<MvnUserNamedValue_1_0> {

    @Override
    public void write(MvnUserNamedValue_1_0 input, ValueWriter kout) {
        writeUserNamedValue(input, kout, new HashMap<String, Integer>());
    }

    public static void writeUserNamedValue(MvnUserNamedValue_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Testing the value for null, not emptiness, keeps an empty value distinguishable from a
        // missing one.
        byte nulls = writeByteHeader(BitFlags.pack(
                isNonEmptyText(event.key),
                isNotNull(event.value)
        ), out);
        if (BitFlags.isSet(nulls, 0)) {
            writeString(event.key, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 1)) {
            writeString(event.value, out, visitedStrings);
        }
    }
}
