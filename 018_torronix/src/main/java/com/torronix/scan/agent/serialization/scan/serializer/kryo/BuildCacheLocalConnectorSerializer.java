/*
 * Writes a MvnBuildCacheLocalConnector_1_0 as a byte header built by HeaderBits.packFlags from six
 * ValueWriter.isPresent checks. Each field follows only when HeaderBits.isBitClear passes for its
 * position. The static writeFields is package-private, so it is reached from code in this package,
 * such as BuildCacheConfigurationSerializer, with the caller's output and string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheLocalConnector_1_0;

import java.util.Map;

public class BuildCacheLocalConnectorSerializer {
    static void writeFields(MvnBuildCacheLocalConnector_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        short header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isPresent(event.disabledReasonCategory), ValueWriter.isPresent(event.disabledReason), ValueWriter.isPresent(event.directory), ValueWriter.isPresent(event.cleanupEnabled), ValueWriter.isPresent(event.cleanupInterval), ValueWriter.isPresent(event.retentionPeriod)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeEnum(event.disabledReasonCategory, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.disabledReason, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            // The directory goes through PathSerializer.writePath with the same string map as the
            // text fields around it.
            PathSerializer.writePath(event.directory, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 3)) {
            // cleanupEnabled is unboxed only under position 3, which is derived from isPresent on
            // this same field.
            ValueWriter.writeBoolean(event.cleanupEnabled.booleanValue(), out);
        }
        if (HeaderBits.isBitClear(header, 4)) {
            ValueWriter.writeString(event.cleanupInterval, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 5)) {
            ValueWriter.writeString(event.retentionPeriod, out, visitedStrings);
        }
    }
}
