/*
 * Encodes and decodes the owner reference of a download, made of an owner type enum and a string
 * id. One header byte marks which of the two follow, with the type first. The id uses the caller's
 * string table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadActivityOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadActivityOwnerRef_1_0;

import java.util.List;
import java.util.Map;

public class NetworkDownloadActivityOwnerRef10Serializer {

    static void writeOwnerRef(NetworkDownloadActivityOwnerRef_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The type is left out when isNonZeroOrdinal is false, and readOwnerRef then yields TASK.
        // The omitted case and that default have to name the same constant, or the type changes on
        // a round trip.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZeroOrdinal(event.type), ValueWriter.isNonEmpty(event.id)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeEnum(event.type, out);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.id, out, visitedStrings);
        }
    }

    static NetworkDownloadActivityOwnerRef_1_0 readOwnerRef(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);

        NetworkDownloadActivityOwnerRefType_1 type = HeaderBits.isBitClear(header, 0) ? ValueReader.readEnum(NetworkDownloadActivityOwnerRefType_1.values(), in) : NetworkDownloadActivityOwnerRefType_1.TASK;
        // A missing id reads back as the empty string.
        String id = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) :"";

        return new NetworkDownloadActivityOwnerRef_1_0(type, id);
    }

}
