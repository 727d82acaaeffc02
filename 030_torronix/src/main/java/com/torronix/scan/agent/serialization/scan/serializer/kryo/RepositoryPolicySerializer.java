package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnRepositoryPolicy_1_0;

import java.util.HashMap;
import java.util.Map;

public class RepositoryPolicySerializer extends EventSerializer<MvnRepositoryPolicy_1_0> {
    @Override
    public void write(MvnRepositoryPolicy_1_0 event, ValueWriter out) {
        writeEvent(event, out, new HashMap<>());
    }

    /**
     * updatePolicy and checksumPolicy must be non-null, because length() is called on them. Empty
     * values and a zero id set no bit and write nothing.
     */
    public static void writeEvent(MvnRepositoryPolicy_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // the enabled value is carried by its flag bit alone
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
            SerializerUtil.isNonZero(event.id),
            SerializerUtil.isTrue(event.enabled),
            SerializerUtil.isNotEmpty(event.updatePolicy),
            SerializerUtil.isNotEmpty(event.checksumPolicy)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.id, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            SerializerUtil.writeString(event.updatePolicy, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 3)) {
            SerializerUtil.writeString(event.checksumPolicy, out, visitedStrings);
        }
    }
}
