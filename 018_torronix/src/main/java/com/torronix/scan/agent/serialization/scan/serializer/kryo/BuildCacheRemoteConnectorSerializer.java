/*
 * Writes a MvnBuildCacheRemoteConnector_1_0 as a byte header built by HeaderBits.packFlags from
 * six ValueWriter.isPresent checks. Each field follows only when HeaderBits.isBitClear passes for
 * its position. The static writeFields is package-private, so it is reached from this package,
 * such as from BuildCacheConfigurationSerializer, with the caller's output and string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheRemoteConnector_1_0;

import java.util.Map;

public class BuildCacheRemoteConnectorSerializer {
    static void writeFields(MvnBuildCacheRemoteConnector_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Three of the six positions cover boxed Booleans, so the packFlags argument order and the
        // block order below must stay matched.
        short header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isPresent(event.disabledReasonCategory), ValueWriter.isPresent(event.disabledReason), ValueWriter.isPresent(event.storeEnabled), ValueWriter.isPresent(event.url), ValueWriter.isPresent(event.authenticated), ValueWriter.isPresent(event.allowUntrustedServer)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeEnum(event.disabledReasonCategory, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.disabledReason, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            // storeEnabled, authenticated and allowUntrustedServer are unboxed only under
            // positions derived from isPresent on the same fields.
            ValueWriter.writeBoolean(event.storeEnabled.booleanValue(), out);
        }
        if (HeaderBits.isBitClear(header, 3)) {
            // The url is written with the shared string map, like disabledReason.
            ValueWriter.writeString(event.url, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 4)) {
            ValueWriter.writeBoolean(event.authenticated.booleanValue(), out);
        }
        if (HeaderBits.isBitClear(header, 5)) {
            ValueWriter.writeBoolean(event.allowUntrustedServer.booleanValue(), out);
        }
    }
}
