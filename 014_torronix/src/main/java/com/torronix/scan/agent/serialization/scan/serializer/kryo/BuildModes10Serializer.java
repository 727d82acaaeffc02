/*
 * Encodes build-mode settings as a ten-bit presence mask. Only the worker count carries a value
 * after it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildModes_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildModes10Serializer extends EventSerializer<BuildModes_1_0> {

    @Override
    public void serialize(BuildModes_1_0 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildModes_1_0 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        // Bits 0 to 8 carry their whole meaning in the mask itself: no bytes follow for them.
        // Reordering these arguments would change what a reader decodes from every bit.
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isPresent(event.refreshDependencies),
            KryoWriter.isPresent(event.parallelProjectExecution),
            KryoWriter.isPresent(event.rerunTasks),
            KryoWriter.isPresent(event.continuous),
            KryoWriter.isPresent(event.continueOnFailure),
            KryoWriter.isPresent(event.configureOnDemand),
            KryoWriter.isPresent(event.daemon),
            KryoWriter.isPresent(event.offline),
            KryoWriter.isPresent(event.dryRun),
            KryoWriter.isPresent(event.maxWorkers)
        ), output);

        // Only bit 9 has a payload, so maxWorkers is the single value that may follow the mask.
        if (BitFlags.isSet(present, 9)) KryoWriter.write(event.maxWorkers, output);
    }

}
