/*
 * Serializer for a started download: a three-flag header byte, then the id, an owner reference and
 * the URL, each written only when its flag selects it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionDownloadStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class DependencyResolutionDownloadStartedSerializer extends AbstractEventSerializer<MvnDependencyResolutionDownloadStarted_1_0> {
    @Override
    public void write(MvnDependencyResolutionDownloadStarted_1_0 value, ScanOutput kout) {
        writeDownloadStarted(value, kout, new HashMap<>());
    }

    public static void writeDownloadStarted(MvnDependencyResolutionDownloadStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Positions are 0 for a non-zero id, 1 for a present owner and 2 for a non-empty URL.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isPresent(event.owner),
            ValueWriter.isNonEmpty(event.url)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            // The owner writes its own header byte and fields through DownloadOwnerRefSerializer,
            // nested inside this record.
            DownloadOwnerRefSerializer.writeOwnerRef(event.owner, out);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            // The URL goes through the visitedStrings map created on each write call.
            ValueWriter.writeString(event.url, out, visitedStrings);
        }
    }
}
