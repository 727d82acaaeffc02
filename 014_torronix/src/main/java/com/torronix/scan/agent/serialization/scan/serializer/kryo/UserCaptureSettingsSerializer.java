/*
 * Writes the 1_0 user capture settings as three presence bits, for taskInputFiles, buildLogging
 * and testLogging, with no field data after them.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.UserCaptureSettings_1_0;

import java.util.HashMap;
import java.util.Map;

public class UserCaptureSettingsSerializer extends EventSerializer<UserCaptureSettings_1_0> {

    @Override
    public void write(UserCaptureSettings_1_0 value, ScanOutputStream kout) {
        writeUserCaptureSettings(value, kout, new HashMap<String, Integer>());
    }

    /**
     * A new setting has to be appended as a new argument, as the 1_1 writer does with
     * resourceUsage; reordering would shift the bits of existing settings.
     */
    public static void writeUserCaptureSettings(UserCaptureSettings_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // The settings are flags only, so the bits alone carry them.
        ValueWriter.write(BitFlags.of(ValueWriter.hasValue(event.taskInputFiles),
            ValueWriter.hasValue(event.buildLogging),
            ValueWriter.hasValue(event.testLogging)), out);
    }
}
