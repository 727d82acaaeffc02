/*
 * Encodes the three capture flags of a version 1.0 settings event as one byte built by
 * HeaderBits.packFlags, with no further fields written after it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnUserCaptureSettings_1_0;

import java.util.HashMap;
import java.util.Map;

public class MvnUserCaptureSettings10Serializer extends AbstractEventSerializer<MvnUserCaptureSettings_1_0> {

    @Override
    public void write(MvnUserCaptureSettings_1_0 value, ScanOutput kout) {
        writeEvent(value, kout, new HashMap<>());
    }

    /**
     * The argument order goalInputFiles, buildLogging, testLogging fixes each flag's place in the
     * byte, and the 1.1 serializer keeps these three first in the same order.
     */
    public static void writeEvent(MvnUserCaptureSettings_1_0 event,
                                  ScanOutput out,
                                  Map<String, Integer> visitedStrings) {
        // All settings are flags, so the mask alone carries them
        ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isTrue(event.goalInputFiles),
                ValueWriter.isTrue(event.buildLogging),
                ValueWriter.isTrue(event.testLogging)), out);
    }

}
