/*
 * Writes a repository policy as a byte of presence flags, followed by the id and whichever of the
 * two policy strings are present. The enabled boolean lives only in header bit 1 and has no
 * payload, which is why the checks below jump from bit 0 to bit 2.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnRepositoryPolicy_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonEmptyText;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonZeroInt;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isTrue;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeByteHeader;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeIntValue;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeString;

public class MvnRepositoryPolicySerializer extends AbstractEventSerializer<MvnRepositoryPolicy_1_0> {

    @Override
    public void write(MvnRepositoryPolicy_1_0 input, ValueWriter kout) {
        writeRepositoryPolicy(input, kout, new HashMap<String, Integer>());
    }

    public static void writeRepositoryPolicy(MvnRepositoryPolicy_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Bit order is 0 id, 1 enabled, 2 updatePolicy, 3 checksumPolicy. A zero id cannot be told
        // apart from an absent one, and null policy text throws NullPointerException inside
        // isNonEmptyText.
        byte nulls = writeByteHeader(BitFlags.pack(
                isNonZeroInt(event.id),
                isTrue(event.enabled),
                isNonEmptyText(event.updatePolicy),
                isNonEmptyText(event.checksumPolicy)
        ), out);
        if (BitFlags.isSet(nulls, 0)) {
            writeIntValue(event.id, out);
        }
        // If both policies hold the same text, the second is written as a back reference, -1 minus
        // the first one's index.
        if (BitFlags.isSet(nulls, 2)) {
            writeString(event.updatePolicy, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 3)) {
            writeString(event.checksumPolicy, out, visitedStrings);
        }
    }
}
