/*
 * Writes a test goal configuration event as a flag byte, followed by goalExecutionId and forkCount
 * when their bits call for them.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.test.MvnTestGoalConfiguration_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestGoalConfigurationSerializer extends AbstractEventSerializer<MvnTestGoalConfiguration_1_0> {

    @Override
    public void write(MvnTestGoalConfiguration_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestGoalConfiguration_1_0 event, ScanOutput out, Map<String, Integer> inputStringDictionary) {
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(
                    ValueWriter.isNonZero(event.goalExecutionId),
                    ValueWriter.isNonZero(event.forkCount),
                    ValueWriter.isTrue(event.reuseForks)
                ),
                out
        );
        // reuseForks has only bit 2 and no payload, so no check for it follows.
        if(HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.goalExecutionId, out);
        }
        if(HeaderBits.isBitClear(flags, 1)) {
            // forkCount goes through writeVarIntPositive, not the writeLong used for
            // goalExecutionId above.
            ValueWriter.writeVarIntPositive(event.forkCount, out);
        }
    }
}
