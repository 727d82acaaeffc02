package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheRemoteConnector_1_0;

import java.util.Map;

/**
 * Has no write entry point of its own; it is only reached through the configuration serializer,
 * which supplies the shared string table.
 */
public class BuildCacheRemoteConnectorSerializer {
    static void writeFields(MvnBuildCacheRemoteConnector_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Six presence bits in a byte header. Each Boolean writes a value byte only when non-null,
        // so false is kept apart from unset.
        short header = SerializerHelpers.writeByteHeader(HeaderFlags.combine(SerializerHelpers.isNotNull(event.disabledReasonCategory), SerializerHelpers.isNotNull(event.disabledReason), SerializerHelpers.isNotNull(event.storeEnabled), SerializerHelpers.isNotNull(event.url), SerializerHelpers.isNotNull(event.authenticated), SerializerHelpers.isNotNull(event.allowUntrustedServer)), out);
        if (HeaderFlags.isSet(header, 0)) {
            SerializerHelpers.writeEnum(event.disabledReasonCategory, out);
        }
        if (HeaderFlags.isSet(header, 1)) {
            SerializerHelpers.writeString(event.disabledReason, out, visitedStrings);
        }
        if (HeaderFlags.isSet(header, 2)) {
            SerializerHelpers.writeBoolean(event.storeEnabled.booleanValue(), out);
        }
        if (HeaderFlags.isSet(header, 3)) {
            // The url goes through the shared string table, unlike the plain-written ids in the
            // cache events.
            SerializerHelpers.writeString(event.url, out, visitedStrings);
        }
        if (HeaderFlags.isSet(header, 4)) {
            SerializerHelpers.writeBoolean(event.authenticated.booleanValue(), out);
        }
        if (HeaderFlags.isSet(header, 5)) {
            SerializerHelpers.writeBoolean(event.allowUntrustedServer.booleanValue(), out);
        }
    }
}
