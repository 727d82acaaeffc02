/*
 * Encodes the next build-modes format as an eleven-bit mask. It keeps the first ten bits as before
 * and adds taskOutputCache at bit 10. The worker count is still the only payload.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildModes_1_1;

import java.util.HashMap;
import java.util.Map;

public class BuildModes11Serializer extends EventSerializer<BuildModes_1_1> {

    @Override
    public void serialize(BuildModes_1_1 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildModes_1_1 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        // taskOutputCache is appended last, at bit 10, so bits 0 to 9 keep the same positions as
        // the earlier layout.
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
            KryoWriter.isPresent(event.maxWorkers),
            KryoWriter.isPresent(event.taskOutputCache)
        ), output);

        // Bit 10 adds no payload, so, as before, at most one value follows the mask.
        if (BitFlags.isSet(present, 9)) KryoWriter.write(event.maxWorkers, output);
    }

}
