package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionDownloadStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class DependencyResolutionDownloadStartedSerializer extends AbstractEventSerializer<MvnDependencyResolutionDownloadStarted_1_0> {
    @Override
    public void serialize(MvnDependencyResolutionDownloadStarted_1_0 value, ValueWriter kout) {
        writeDownloadStarted(value, kout, new HashMap<>());
    }

    public static void writeDownloadStarted(MvnDependencyResolutionDownloadStarted_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // An id of 0 and a null or empty url are skipped. A null owner is skipped too, otherwise
        // the nested owner record is written inline.
        byte header = SerializationSupport.writeByteHeader(BitFlags.pack(
            SerializationSupport.isNonZeroLong(event.id),
            SerializationSupport.isNotNull(event.owner),
            SerializationSupport.isNonEmptyText(event.url)
        ), out);

        if (BitFlags.isSet(header, 0)) {
            SerializationSupport.writeLongValue(event.id, out);
        }
        if (BitFlags.isSet(header, 1)) {
            DownloadOwnerRefSerializer.writeOwnerRef(event.owner, out);
        }
        if (BitFlags.isSet(header, 2)) {
            SerializationSupport.writeString(event.url, out, visitedStrings);
        }
    }
}
