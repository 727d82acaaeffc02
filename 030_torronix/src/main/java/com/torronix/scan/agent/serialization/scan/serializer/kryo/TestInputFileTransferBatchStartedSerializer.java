/*
 * Writes an input file transfer batch started event on the ScanOutput path as a flag byte, then
 * goalExecutionId and id, each when HeaderBits reports its bit clear.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestInputFileTransferBatchStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestInputFileTransferBatchStartedSerializer extends AbstractEventSerializer<MvnTestInputFileTransferBatchStarted_1_0> {

    @Override
    public void write(MvnTestInputFileTransferBatchStarted_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestInputFileTransferBatchStarted_1_0 event, ScanOutput out, Map<String, Integer> inputStringDictionary) {
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(
                    ValueWriter.isNonZero(event.goalExecutionId),
                    ValueWriter.isNonZero(event.id)
                ),
                out
        );
        if(HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.goalExecutionId, out);
        }
        if(HeaderBits.isBitClear(flags, 1)) {
            // id goes through writeVarLongPositive, while goalExecutionId above uses plain
            // writeLong. The ValueWriter-based output batch serializers write id with
            // writeLongCompact instead.
            ValueWriter.writeVarLongPositive(event.id, out);
        }
    }
}
