/*
 * Writes a goal-inputs fingerprinting-started event, which carries only its goal execution id. The
 * id is always written with writeLong and no header byte, so even a zero id takes space in the
 * stream.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFingerprintingStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class GoalInputsFingerprintingStartedSerializer extends AbstractEventSerializer<MvnGoalInputsFingerprintingStarted_1_0> {

    @Override
    public void write(MvnGoalInputsFingerprintingStarted_1_0 event, ScanOutput out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnGoalInputsFingerprintingStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeLong(event.goalExecutionId, out);
    }
}
