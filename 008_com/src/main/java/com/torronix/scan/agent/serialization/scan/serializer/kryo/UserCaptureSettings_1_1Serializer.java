/*
 * Writes UserCaptureSettings_1_1 as a single header byte holding its four booleans, with no bytes
 * after it, and reads each boolean back from its bit.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.UserCaptureSettings_1_1;

/**
 * Settings carry four booleans, stored entirely in the header byte: taskInputFiles, buildLogging
 * and testLogging as bits 0-2 (the 1_0 positions), resourceUsage as bit 3.
 */
public class UserCaptureSettings_1_1Serializer extends BaseKryoSerializer {

    @Override
    public void serialize(Object value, ScanOutput out) {
        UserCaptureSettings_1_1 event = (UserCaptureSettings_1_1) value;
        ValueWriter.writeByte(
            HeaderBits.packFlags(
                ValueWriter.isTrue(event.taskInputFiles),
                ValueWriter.isTrue(event.buildLogging),
                ValueWriter.isTrue(event.testLogging),
                ValueWriter.isTrue(event.resourceUsage)),
            out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        byte header = ValueReader.readByte(in);
        // Each boolean is decoded as whether its bit is clear, so a round trip depends on
        // packFlags and isTrue using that same polarity. Bits 4 to 7 are never read.
        return new UserCaptureSettings_1_1(HeaderBits.isBitClear(header, 0), HeaderBits.isBitClear(header, 1), HeaderBits.isBitClear(header, 2), HeaderBits.isBitClear(header, 3));
    }

}
