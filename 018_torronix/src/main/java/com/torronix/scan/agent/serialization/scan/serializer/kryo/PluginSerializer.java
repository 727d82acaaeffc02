/*
 * Writes a Maven plugin event: a numeric id followed by six strings for the name, coordinates,
 * goal prefix and required Maven version. serializeEvent writes a one-byte header of seven flags,
 * then the id via writeLong and each string via writeString, skipping any whose header bit is not
 * clear. All six strings share the visitedStrings map created by write.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnPlugin_1_0;

import java.util.HashMap;
import java.util.Map;

public class PluginSerializer extends AbstractEventSerializer<MvnPlugin_1_0> {

    @Override
    public void write(MvnPlugin_1_0 event, ScanOutput out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnPlugin_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Seven flags fill bits 0 to 6; name, goalPrefix and requiredMavenVersion use isPresent,
        // while groupId, artifactId and version use isNonEmpty.
        short flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isPresent(event.name), ValueWriter.isNonEmpty(event.groupId), ValueWriter.isNonEmpty(event.artifactId), ValueWriter.isNonEmpty(event.version), ValueWriter.isPresent(event.goalPrefix), ValueWriter.isPresent(event.requiredMavenVersion)), out);

        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            ValueWriter.writeString(event.name, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 2)) {
            ValueWriter.writeString(event.groupId, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 3)) {
            ValueWriter.writeString(event.artifactId, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 4)) {
            ValueWriter.writeString(event.version, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 5)) {
            ValueWriter.writeString(event.goalPrefix, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 6)) {
            ValueWriter.writeString(event.requiredMavenVersion, out, visitedStrings);
        }
    }
}
