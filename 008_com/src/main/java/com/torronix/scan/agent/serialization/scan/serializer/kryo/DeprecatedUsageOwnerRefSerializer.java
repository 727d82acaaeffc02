/*
 * Holds the static encode and decode of a DeprecatedUsageOwnerRef_1_0 used inside the
 * deprecated-usage serializers; it does not extend BaseKryoSerializer itself. A short mask comes
 * first, with bit 0 for the type and bit 1 for the id, then each field whose bit is clear.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;

import java.util.List;
import java.util.Map;

@SuppressWarnings("Duplicates")
public class DeprecatedUsageOwnerRefSerializer {

    /**
     * Static so can be used by another Serializer
     */
    static void writeFields(DeprecatedUsageOwnerRef_1_0 event, ScanOutput output, Map<String, Integer> stringsPool) {
        short hasFieldBitMask = ValueWriter.writeShort(HeaderBits.packFlags(ValueWriter.isNonZeroOrdinal(event.type),
            ValueWriter.isNonEmpty(event.id)), output);

        // Write all fields
        if (HeaderBits.isBitClear(hasFieldBitMask, 0)) ValueWriter.writeEnum(event.type, output);
        if (HeaderBits.isBitClear(hasFieldBitMask, 1)) ValueWriter.writeString(event.id, output, stringsPool);
    }

    /**
     * Static so can be used by another Serializer
     */
    static DeprecatedUsageOwnerRef_1_0 readFields(ScanInput input, List<String> stringsPool) {
        // readEnum below is given the values() array, so the decoded type depends on the
        // declaration order of DeprecatedUsageOwnerRefType_1. When bit 0 is not clear, the type
        // falls back to PLUGIN.
        short hasFieldBitmask = ValueReader.readShort(input);

        // Read the field in order they were written
        DeprecatedUsageOwnerRefType_1 type = (HeaderBits.isBitClear(hasFieldBitmask, 0) ?
            ValueReader.readEnum(DeprecatedUsageOwnerRefType_1.values(), input) : DeprecatedUsageOwnerRefType_1.PLUGIN);
        // When bit 1 is not clear, the id is the empty string, not null.
        String id = (HeaderBits.isBitClear(hasFieldBitmask, 1) ? ValueReader.readString(input, stringsPool) : "");
        return new DeprecatedUsageOwnerRef_1_0(type, id);
    }

}
