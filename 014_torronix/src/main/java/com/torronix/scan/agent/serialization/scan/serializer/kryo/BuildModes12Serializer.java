/*
 * Encodes the third build-modes format with the same ten-bit mask as the first format, with no
 * taskOutputCache bit. maxWorkers is the only value written after the mask.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildModes_1_2;

import java.util.HashMap;
import java.util.Map;

public class BuildModes12Serializer extends EventSerializer<BuildModes_1_2> {

    @Override
    public void serialize(BuildModes_1_2 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildModes_1_2 event, ScanOutputStream output, Map<String, Integer> stringCache) {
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

        // Bits 0 to 8 are flags only. Bit 9 gates the one written value.
        if (BitFlags.isSet(present, 9)) KryoWriter.write(event.maxWorkers, output);
    }

}
