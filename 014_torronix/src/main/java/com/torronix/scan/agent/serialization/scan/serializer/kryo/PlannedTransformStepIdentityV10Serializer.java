/*
 * Writes a PlannedTransformStepIdentity_1_0 event as a flag header followed by up to seven fields
 * in a fixed order. Strings go through writeString with the shared map, the configuration identity
 * is handed to ConfigurationIdentitySerializer with that same map, and the integer list uses a
 * local length-prefixed encoding.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.PlannedTransformStepIdentity_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlannedTransformStepIdentityV10Serializer extends EventSerializer<PlannedTransformStepIdentity_1_0> {
    @Override
    public void write(PlannedTransformStepIdentity_1_0 event, ScanOutputStream out) {
        // Each top-level write starts with an empty map, so string entries are not carried over
        // between separately written events.
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(PlannedTransformStepIdentity_1_0 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(event.id), KryoWriter.flagOf(event.consumerBuildPath), KryoWriter.flagOf(event.consumerProjectPath), KryoWriter.flagOf(event.componentIdentity), KryoWriter.flagOf(event.artifactName), KryoWriter.flagOf(event.sourceAttributes), KryoWriter.nullableFlagOf(event.dependenciesConfigurationIdentity)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.write(event.id, out);
        if (BitFlags.isSet(flags, 1)) KryoWriter.writeString(event.consumerBuildPath, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 2)) KryoWriter.writeString(event.consumerProjectPath, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 3)) KryoWriter.write(event.componentIdentity, out);
        if (BitFlags.isSet(flags, 4)) KryoWriter.writeString(event.artifactName, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 5)) writeIntList(event.sourceAttributes, out);
        if (BitFlags.isSet(flags, 6)) ConfigurationIdentitySerializer.write(event.dependenciesConfigurationIdentity, out, stringDeduplicationMap);
    }

    /**
     * Writes the list size, then each element as an int, so an empty list produces only the size
     * 0. Unboxing with intValue() means a null element would throw a NullPointerException.
     */
    private static void writeIntList(List<? extends Integer> list, ScanOutputStream out) {
        KryoWriter.write(list.size(), out);
        for (Integer it : list) {
            KryoWriter.write(it.intValue(), out);
        }
    }
}
