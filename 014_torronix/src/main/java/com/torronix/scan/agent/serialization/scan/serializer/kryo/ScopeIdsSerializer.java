/*
 * Writes the three optional string IDs of a scope event as a three-bit presence header followed by
 * each present string, in header order. write() starts a fresh string map per event, and
 * writeEvent passes the same map to each string write.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ScopeIds_1_0;

import java.util.HashMap;
import java.util.Map;

public class ScopeIdsSerializer
    extends EventSerializer<ScopeIds_1_0> {

    @Override
    public void write(ScopeIds_1_0 event, ScanOutputStream stream) {
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    public static void writeEvent(ScopeIds_1_0 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // write out the bitfields of present attributes
        final short p = BitFlags.pack(
            SerializationSupport.isPresent(event.buildInvocationId),
            SerializationSupport.isPresent(event.workspaceId),
            SerializationSupport.isPresent(event.userId));
        // Bit 0 buildInvocationId, 1 workspaceId, 2 userId. Example: with only userId present, the
        // stream holds a header with bit 2 set and then that single string.
        final short bitFields = SerializationSupport.writeFlags(p, stream);

        // write out attributes
        if (BitFlags.isSet(bitFields, 0)) {
            SerializationSupport.writeString(event.buildInvocationId, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 1)) {
            SerializationSupport.writeString(event.workspaceId, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 2)) {
            SerializationSupport.writeString(event.userId, stream, interned);
        }

    }

}
