/*
 * Writes an input file transfer batch finished event: a flag byte, goalExecutionId, a compact id,
 * and a counted list of transfers, each written by TestFileTransferSerializer. write starts a new
 * map for each event. writeFields passes its map through writeTransfers to every path write, so
 * the paths of all transfers in one event share it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestFileTransfer_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestInputFileTransferBatchFinished_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestInputFileTransferBatchFinishedSerializer extends EventSerializer<MvnTestInputFileTransferBatchFinished_1_0> {

    @Override
    public void write(MvnTestInputFileTransferBatchFinished_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestInputFileTransferBatchFinished_1_0 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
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
        // When isNotEmpty rejects the list, bit 2 is left out and neither the count nor any
        // entries go out.
        if(BitFlags.isSet(flags, 2)) {
            writeTransfers(event.transfers, out, inputStringDictionary);
        }
    }

    /**
     * Writes the size as an int and then each transfer in list order. A reader needs that count to
     * know how many records follow.
     */
    private static void writeTransfers(List<? extends MvnTestFileTransfer_1_0> transfers, ValueWriter out, Map<String, Integer> inputStringDictionary) {

        SerializerUtil.writeInt(transfers.size(), out);
        for(MvnTestFileTransfer_1_0 transfer : transfers) {
            TestFileTransferSerializer.writeFileTransfer(transfer, out, inputStringDictionary);
        }
    }
}
