package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnUserLink_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonEmptyText;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeByteHeader;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeString;

/**
 * Serializes a user link, where the label and URL are each optional and omitted when empty.
 */
public class MvnUserLinkSerializer extends AbstractEventSerializer<MvnUserLink_1_0> {

    @Override
    public void write(MvnUserLink_1_0 input, ValueWriter kout) {
        writeUserLink(input, kout, new HashMap<String, Integer>());
    }

    /**
     * Both fields must be non-null, because the emptiness test calls length() on them.
     */
    public static void writeUserLink(MvnUserLink_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        byte nulls = writeByteHeader(BitFlags.pack(
                isNonEmptyText(event.label),
                isNonEmptyText(event.url)
        ), out);
        if (BitFlags.isSet(nulls, 0)) {
            writeString(event.label, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 1)) {
            writeString(event.url, out, visitedStrings);
        }
    }
}
