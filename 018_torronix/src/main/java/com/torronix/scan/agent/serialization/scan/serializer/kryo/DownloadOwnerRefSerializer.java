/*
 * Writes a download owner reference as a two-flag header byte, then its type enum and its id when
 * the flags select them.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.dependencies.MvnDependencyResolutionDownloadOwnerRef_1_0;

public class DownloadOwnerRefSerializer {
    static void writeOwnerRef(MvnDependencyResolutionDownloadOwnerRef_1_0 event, ScanOutput out) {
        // Bit 0 comes from a non-zero enum ordinal and bit 1 from a non-zero id; the checks below
        // use the same positions.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZeroOrdinal(event.type),
            ValueWriter.isNonZero(event.id)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeEnum(event.type, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeLong(event.id, out);
        }
    }
}
