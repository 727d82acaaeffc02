/*
 * Serializes an MvnBuildCacheConfiguration_1_0 event. A byte header holds four null checks,
 * followed by the disabled-reason category as an enum, the reason string, and the local and remote
 * connector blocks for whichever positions are set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheConfiguration_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheConfigurationSerializer extends AbstractEventSerializer<MvnBuildCacheConfiguration_1_0> {
    @Override
    public void write(MvnBuildCacheConfiguration_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnBuildCacheConfiguration_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Positions 0 to 3 follow the argument order given to combine, so reordering the checks or
        // the blocks below changes the bytes written.
        short header = SerializerHelpers.writeByteHeader(HeaderFlags.combine(SerializerHelpers.isNotNull(event.disabledReasonCategory), SerializerHelpers.isNotNull(event.disabledReason), SerializerHelpers.isNotNull(event.local), SerializerHelpers.isNotNull(event.remote)), out);
        if (HeaderFlags.isSet(header, 0)) {
            SerializerHelpers.writeEnum(event.disabledReasonCategory, out);
        }
        if (HeaderFlags.isSet(header, 1)) {
            SerializerHelpers.writeString(event.disabledReason, out, visitedStrings);
        }
        if (HeaderFlags.isSet(header, 2)) {
            // Each connector is written inline by its own writeFields, using this event's output
            // and string map, so the connector strings share one map with the event's strings.
            BuildCacheLocalConnectorSerializer.writeFields(event.local, out, visitedStrings);
        }
        if (HeaderFlags.isSet(header, 3)) {
            BuildCacheRemoteConnectorSerializer.writeFields(event.remote, out, visitedStrings);
        }
    }
}
