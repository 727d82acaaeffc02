/*
 * Encodes and decodes the second build-modes version, which adds a taskOutputCache boolean to the
 * first version's nine modes and maxWorkers. All booleans sit in a two-byte header, and maxWorkers
 * is the only payload. Bits 0 to 9 keep the same meaning as in the first version, and the new flag
 * takes bit 10.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildModes_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildModes_1_1Serializer extends BaseKryoSerializer {

    public BuildModes_1_1 readTyped(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeTyped(BuildModes_1_1 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(BuildModes_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The boolean modes live in the header bits only; just maxWorkers has a payload.
        short header = ValueWriter.writeShort(HeaderBits.packFlags(ValueWriter.isTrue(event.refreshDependencies), ValueWriter.isTrue(event.parallelProjectExecution), ValueWriter.isTrue(event.rerunTasks), ValueWriter.isTrue(event.continuous), ValueWriter.isTrue(event.continueOnFailure), ValueWriter.isTrue(event.configureOnDemand), ValueWriter.isTrue(event.daemon), ValueWriter.isTrue(event.offline), ValueWriter.isTrue(event.dryRun), ValueWriter.isNonZero(event.maxWorkers), ValueWriter.isTrue(event.taskOutputCache)), out);
        // maxWorkers keeps bit 9 even though taskOutputCache is packed after it, so the first ten
        // bits line up with the first version's header.
        if(HeaderBits.isBitClear(header, 9)) { ValueWriter.writeVarIntPositive(event.maxWorkers, out); }
    }

    public static BuildModes_1_1 readFields(ScanInput in, List<String> visitedStrings) {
        // Eleven flags need bits 0 to 10, which is why the header is a short rather than a byte.
        short header = ValueReader.readShort(in);
        boolean refreshDependencies = HeaderBits.isBitClear(header, 0);
        boolean parallelProjectExecution = HeaderBits.isBitClear(header, 1);
        boolean rerunTasks = HeaderBits.isBitClear(header, 2);
        boolean continuous = HeaderBits.isBitClear(header, 3);
        boolean continueOnFailure = HeaderBits.isBitClear(header, 4);
        boolean configureOnDemand = HeaderBits.isBitClear(header, 5);
        boolean daemon = HeaderBits.isBitClear(header, 6);
        boolean offline = HeaderBits.isBitClear(header, 7);
        boolean dryRun = HeaderBits.isBitClear(header, 8);
        // This is the only read that advances the stream, and it runs only when bit 9 is clear.
        // Otherwise maxWorkers defaults to 0.
        int maxWorkers = HeaderBits.isBitClear(header, 9) ? ValueReader.readVarIntPositive(in) : 0;
        // Reading bit 10 after the maxWorkers payload changes nothing in the stream position,
        // since the flag has no payload of its own.
        boolean taskOutputCache = HeaderBits.isBitClear(header, 10);
        return new BuildModes_1_1(refreshDependencies, parallelProjectExecution, rerunTasks, continuous, continueOnFailure, configureOnDemand, daemon, offline, dryRun, maxWorkers, taskOutputCache);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeTyped((BuildModes_1_1) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTyped(in);
    }

}
