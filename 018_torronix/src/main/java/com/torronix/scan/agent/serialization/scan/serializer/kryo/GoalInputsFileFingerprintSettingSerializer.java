package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFileFingerprintSetting_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

/**
 * The single boolean lives in the header bit. No value bytes follow it.
 */
public class GoalInputsFileFingerprintSettingSerializer extends AbstractEventSerializer<MvnGoalInputsFileFingerprintSetting_1_0> {
    @Override
    public void write(MvnGoalInputsFileFingerprintSetting_1_0 value, ScanOutput out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    /**
     * The string lookup is unused because nothing textual is written.
     */
    public static void writeFields(MvnGoalInputsFileFingerprintSetting_1_0 event, ScanOutput out, Map<String, Integer> stringLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final byte fieldsBitFlags = HeaderBits.packFlags(
                /* 0 */ isTrue(event.enabled)
        );

        // Write the bit flags header; event.enabled is carried by bit 0 alone
        writeByte(fieldsBitFlags, out);
    }
}
