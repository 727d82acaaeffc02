/*
 * Serializer for a finished download: write hands the event to writeDownloadFinished, which emits
 * a three-flag header byte and then the id, size and failure id it selects, in that order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionDownloadFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class DependencyResolutionDownloadFinishedSerializer extends AbstractEventSerializer<MvnDependencyResolutionDownloadFinished_1_0> {
    @Override
    public void write(MvnDependencyResolutionDownloadFinished_1_0 value, ScanOutput kout) {
        writeDownloadFinished(value, kout, new HashMap<>());
    }

    public static void writeDownloadFinished(MvnDependencyResolutionDownloadFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Positions are 0 for a non-zero id, 1 for a present size and 2 for a present failure id;
        // every check below must use the same position.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isPresent(event.size),
            ValueWriter.isPresent(event.failureId)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            // Size uses writeVarLongPositive, while both ids use writeLong.
            ValueWriter.writeVarLongPositive(event.size, out);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeLong(event.failureId, out);
        }
    }
}
