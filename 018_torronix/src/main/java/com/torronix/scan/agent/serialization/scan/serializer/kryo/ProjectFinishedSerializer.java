/*
 * Writes a project-finished event: the project id, its outcome enum and a failure id. A one-byte
 * header packed from three checks comes first, then each value whose header bit is clear, with the
 * outcome going through writeEnum.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnProjectFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class ProjectFinishedSerializer extends AbstractEventSerializer<MvnProjectFinished_1_0> {

    @Override
    public void write(MvnProjectFinished_1_0 event, ScanOutput out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnProjectFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The outcome bit comes from isNonZeroOrdinal, which tests the enum's position, while
        // failureId is tested with isPresent.
        short flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isNonZeroOrdinal(event.outcome), ValueWriter.isPresent(event.failureId)), out);

        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            ValueWriter.writeEnum(event.outcome, out);
        }
        if (HeaderBits.isBitClear(flags, 2)) {
            ValueWriter.writeLong(event.failureId, out);
        }
    }
}
