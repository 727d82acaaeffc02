/*
 * Writes a test-distribution configuration event. A flag byte covers six fields, then task is
 * written as a long, maxLocalExecutors and maxRemoteExecutors as ints, and waitTimeout as a
 * var-long, each only when its bit is set. remoteExecutionPreferred and retryInSameJvm occupy bits
 * 3 and 5, with no bytes following for them. The requirements set comes last with no flag, as a
 * count followed by its strings.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestDistributionConfiguration_1_0;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TestDistributionConfigurationSerializer_1_0 extends EventSerializer<TestDistributionConfiguration_1_0> {

    @Override
    public void serialize(TestDistributionConfiguration_1_0 event, ScanOutputStream out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TestDistributionConfiguration_1_0 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        // Bit 2 depends only on maxRemoteExecutors being non-null, while the other fields go
        // through hasValue.
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.task),               //  0
            KryoWriter.hasValue(event.maxLocalExecutors),  //  1
            KryoWriter.isNotNull(event.maxRemoteExecutors),        //  2
            KryoWriter.hasValue(event.remoteExecutionPreferred),        //  3
            KryoWriter.hasValue(event.waitTimeout),        //  4
            KryoWriter.hasValue(event.retryInSameJvm)     //  5
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.task, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeInt(event.maxLocalExecutors, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.writeInt(event.maxRemoteExecutors, out);
        }
        if (BitFlags.isSet(flags, 4)) {
            KryoWriter.writeVarLong(event.waitTimeout, out);
        }
        serializeRequirements(event.requirements, out, stringCache);
    }

    /**
     * Writes an int count, then each string in the set's iteration order, sharing the event's
     * cache. An empty set writes just 0. The set must be non-null because size() is called
     * directly.
     */
    private static void serializeRequirements(Set<? extends String> requirements, ScanOutputStream out, Map<String, Integer> stringCache) {
        KryoWriter.writeInt(requirements.size(), out);
        for (String req : requirements) {
            KryoWriter.writeString(req, out, stringCache);
        }
    }
}
