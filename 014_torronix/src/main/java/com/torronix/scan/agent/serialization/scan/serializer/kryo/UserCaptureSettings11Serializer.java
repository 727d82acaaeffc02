/*
 * Writes the 1_1 user capture settings as presence bits alone, one for each of taskInputFiles,
 * buildLogging, testLogging and resourceUsage; no field data follows them.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.UserCaptureSettings_1_1;

import java.util.HashMap;
import java.util.Map;

public class UserCaptureSettings11Serializer extends EventSerializer<UserCaptureSettings_1_1> {

    @Override
    public void write(UserCaptureSettings_1_1 value, ScanOutputStream kout) {
        writeUserCaptureSettingsWithResourceUsage(value, kout, new HashMap<String, Integer>());
    }

    /**
     * Bits 0 to 2 follow the 1_0 writer's order, so resourceUsage takes bit 3.
     */
    public static void writeUserCaptureSettingsWithResourceUsage(UserCaptureSettings_1_1 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // The settings are flags only, so the bits alone carry them.
        ValueWriter.write(BitFlags.of(ValueWriter.hasValue(event.taskInputFiles),
            ValueWriter.hasValue(event.buildLogging),
            ValueWriter.hasValue(event.testLogging),
            ValueWriter.hasValue(event.resourceUsage)), out);
    }
}
