package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheLocalConnector_1_0;

import java.util.Map;

/**
 * Has no write entry point of its own; it is only reached through the configuration serializer,
 * which supplies the shared string table.
 */
public class BuildCacheLocalConnectorSerializer {
    static void writeFields(MvnBuildCacheLocalConnector_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Six presence bits in a byte header, bits 0 to 5 in the order written below. A seventh or
        // eighth field still fits; a ninth would not.
        short header = SerializerHelpers.writeByteHeader(HeaderFlags.combine(SerializerHelpers.isNotNull(event.disabledReasonCategory), SerializerHelpers.isNotNull(event.disabledReason), SerializerHelpers.isNotNull(event.directory), SerializerHelpers.isNotNull(event.cleanupEnabled), SerializerHelpers.isNotNull(event.cleanupInterval), SerializerHelpers.isNotNull(event.retentionPeriod)), out);
        if (HeaderFlags.isSet(header, 0)) {
            SerializerHelpers.writeEnum(event.disabledReasonCategory, out);
        }
        if (HeaderFlags.isSet(header, 1)) {
            SerializerHelpers.writeString(event.disabledReason, out, visitedStrings);
        }
        if (HeaderFlags.isSet(header, 2)) {
            FileRefSerializer.writeFileRef(event.directory, out, visitedStrings);
        }
        if (HeaderFlags.isSet(header, 3)) {
            // Unboxing is safe here because bit 3 is set only when cleanupEnabled is non-null.
            SerializerHelpers.writeBoolean(event.cleanupEnabled.booleanValue(), out);
        }
        if (HeaderFlags.isSet(header, 4)) {
            SerializerHelpers.writeString(event.cleanupInterval, out, visitedStrings);
        }
        if (HeaderFlags.isSet(header, 5)) {
            SerializerHelpers.writeString(event.retentionPeriod, out, visitedStrings);
        }
    }
}
