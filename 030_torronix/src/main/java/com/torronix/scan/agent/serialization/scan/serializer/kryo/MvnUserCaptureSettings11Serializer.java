/*
 * Encodes version 1.1 capture settings as a single flag byte: the 1.0 flags, followed by
 * resourceUsage.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnUserCaptureSettings_1_1;

import java.util.HashMap;
import java.util.Map;

public class MvnUserCaptureSettings11Serializer extends AbstractEventSerializer<MvnUserCaptureSettings_1_1> {

    @Override
    public void write(MvnUserCaptureSettings_1_1 value, ScanOutput kout) {
        writeEvent(value, kout, new HashMap<>());
    }

    /**
     * Appending resourceUsage after the three 1.0 flags keeps their positions identical to the 1.0
     * encoding, and all four flags still fit in the one byte that writeByte emits.
     */
    public static void writeEvent(MvnUserCaptureSettings_1_1 event,
                                  ScanOutput out,
                                  Map<String, Integer> visitedStrings) {
        // All settings are flags, so the mask alone carries them
        ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isTrue(event.goalInputFiles),
                ValueWriter.isTrue(event.buildLogging),
                ValueWriter.isTrue(event.testLogging),
                ValueWriter.isTrue(event.resourceUsage)), out);
    }

}
