/*
 * Writes an output file transfer batch finished event with the same layout as the input batch
 * serializer: a flag byte, goalExecutionId, a compact id, then a counted list of transfer records.
 * The map given to writeFields reaches every transfer path through writeTransfers, and write
 * supplies a fresh map for each event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestFileTransfer_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestOutputFileTransferBatchFinished_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestOutputFileTransferBatchFinishedSerializer extends EventSerializer<MvnTestOutputFileTransferBatchFinished_1_0> {

    @Override
    public void write(MvnTestOutputFileTransferBatchFinished_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestOutputFileTransferBatchFinished_1_0 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalExecutionId),
                    SerializerUtil.isNonZero(event.id),
                    SerializerUtil.isNotEmpty(event.transfers)
                ),
                out
        );
        if(BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.goalExecutionId, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeLongCompact(event.id, out);
        }
        // A list that isNotEmpty rejects leaves bit 2 out and writes neither the count nor any
        // records.
        if(BitFlags.isSet(flags, 2)) {
            writeTransfers(event.transfers, out, inputStringDictionary);
        }
    }

    /**
     * The int count comes first and the records follow in list order. Example: two transfers give
     * the int 2, then two records, each a flag byte, a path and the optional duration and size.
     */
    private static void writeTransfers(List<? extends MvnTestFileTransfer_1_0> transfers, ValueWriter out, Map<String, Integer> inputStringDictionary) {

        SerializerUtil.writeInt(transfers.size(), out);
        for(MvnTestFileTransfer_1_0 transfer : transfers) {
            TestFileTransferSerializer.writeFileTransfer(transfer, out, inputStringDictionary);
        }
    }
}
