package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.dependencies.MvnDependencyResolutionDownloadOwnerRef_1_0;

public class DownloadOwnerRefSerializer {
    /**
     * An owner type with ordinal 0, or an id of 0, is omitted and read back as that default.
     */
    static void writeOwnerRef(MvnDependencyResolutionDownloadOwnerRef_1_0 event, ValueWriter out) {
        byte header = SerializationSupport.writeByteHeader(BitFlags.pack(
            SerializationSupport.isNonOrdinalZero(event.type),
            SerializationSupport.isNonZeroLong(event.id)
        ), out);

        if (BitFlags.isSet(header, 0)) {
            // The enum is written by position, so reordering its constants changes what readers
            // decode.
            SerializationSupport.writeEnum(event.type, out);
        }
        if (BitFlags.isSet(header, 1)) {
            SerializationSupport.writeLongValue(event.id, out);
        }
    }
}
