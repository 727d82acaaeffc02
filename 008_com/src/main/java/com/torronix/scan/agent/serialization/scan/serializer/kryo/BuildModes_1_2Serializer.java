/*
 * Reads BuildModes_1_2 by decoding the 1_1 layout through the inherited readTyped, then rebuilding
 * the value as the 1_2 type; writing uses the inherited serializer unchanged.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.eventmodel.gradle.BuildModes_1_1;
import com.torronix.scan.eventmodel.gradle.BuildModes_1_2;

/**
 * Serializes BuildModes_1_2: BuildModes_1_1's layout, whose taskOutputCache bit 1_2 always leaves
 * false.
 */
public class BuildModes_1_2Serializer extends BuildModes_1_1Serializer {

    @Override
    public Object deserialize(ScanInput in) {
        BuildModes_1_1 modes = readTyped(in);
        // Fields are passed by position, so their order must match the BuildModes_1_2 constructor
        // exactly.
        return new BuildModes_1_2(modes.refreshDependencies, modes.parallelProjectExecution, modes.rerunTasks, modes.continuous, modes.continueOnFailure, modes.configureOnDemand, modes.daemon, modes.offline, modes.dryRun, modes.maxWorkers);
    }

}
