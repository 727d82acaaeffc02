/*
 * Writes a test distribution configuration event as one flag byte, then the numeric fields that
 * carry data, then the requirement strings. write starts a fresh string map for each event.
 * writeFields takes the caller's map, so string writes in one call chain can share it, and
 * writeRequirements receives that same map. After the flag byte the order is goalExecutionId,
 * maxLocalExecutors, maxRemoteExecutors, waitTimeout and then requirements, and a reader has to
 * consume them in that order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestDistributionConfiguration_1_0;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TestDistributionConfigurationSerializer extends EventSerializer<MvnTestDistributionConfiguration_1_0> {

    @Override
    public void write(MvnTestDistributionConfiguration_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestDistributionConfiguration_1_0 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        // the boolean fields are carried by their flag bits alone
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalExecutionId),
                    SerializerUtil.isNonZero(event.maxLocalExecutors),
                    SerializerUtil.isNonNull(event.maxRemoteExecutors),
                    SerializerUtil.isTrue(event.remoteExecutionPreferred),
                    SerializerUtil.isNonZero(event.waitTimeout),
                    SerializerUtil.isTrue(event.retryInSameJvm)
                ),
                out
        );
        // The checks use bit index N for the N-th packed condition. Example: goalExecutionId 5, a
        // null maxRemoteExecutors and every other number zero give the flag byte, the long 5 and
        // then the requirements.
        if(BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.goalExecutionId, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeInt(event.maxLocalExecutors, out);
        }
        // maxRemoteExecutors is tested for null, not for zero, so a present zero is still written.
        if(BitFlags.isSet(flags, 2)) {
            SerializerUtil.writeInt(event.maxRemoteExecutors, out);
        }
        if(BitFlags.isSet(flags, 4)) {
            // waitTimeout is the only number here that uses the compact long form.
            SerializerUtil.writeLongCompact(event.waitTimeout, out);
        }
        writeRequirements(event.requirements, out, inputStringDictionary);
    }

    /**
     * Writes the count and then each string, with no flag guard. An empty set writes just a zero
     * count, and the set must not be null because size() is called on it directly.
     */
    private static void writeRequirements(Set<? extends String> requirements, ValueWriter out, Map<String, Integer> inputStringDictionary) {

        SerializerUtil.writeInt(requirements.size(), out);
        for(String requirement : requirements) {
            SerializerUtil.writeString(requirement, out, inputStringDictionary);
        }
    }
}
