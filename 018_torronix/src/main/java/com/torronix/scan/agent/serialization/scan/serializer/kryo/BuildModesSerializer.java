package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnBuildModes_1_0;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes the build mode settings. It is the only serializer here that needs a short header,
 * because there are 14 flags.
 */
public class BuildModesSerializer extends AbstractEventSerializer<MvnBuildModes_1_0> {
    @Override
    public void write(MvnBuildModes_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnBuildModes_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Bits 1 to 5 are primitive flags carried by the bit alone and write no data. Bits 6 to 13
        // are nullable Booleans that write a value byte, so false stays distinct from unset.
        short header = SerializerHelpers.writeShortHeader(HeaderFlags.combine(
                SerializerHelpers.isNonZeroInt(event.maxThreads), SerializerHelpers.isTrue(event.errors), SerializerHelpers.isTrue(event.nonRecursive), SerializerHelpers.isTrue(event.noSnapshotUpdates), SerializerHelpers.isTrue(event.offline), SerializerHelpers.isTrue(event.updateSnapshots),
                SerializerHelpers.isNotNull(event.batchMode), SerializerHelpers.isNotNull(event.debug), SerializerHelpers.isNotNull(event.failAtEnd), SerializerHelpers.isNotNull(event.failFast), SerializerHelpers.isNotNull(event.failNever), SerializerHelpers.isNotNull(event.laxChecksums), SerializerHelpers.isNotNull(event.quiet), SerializerHelpers.isNotNull(event.strictChecksums)
        ), out);
        // maxThreads is omitted when zero, so a reader sees zero and unset the same way.
        if (HeaderFlags.isSet(header, 0)) {
            SerializerHelpers.writeIntValue(event.maxThreads, out);
        }
        // Bits 1 to 5 are skipped on purpose, since their value is the bit itself. The next data
        // field after maxThreads is bit 6.
        if (HeaderFlags.isSet(header, 6)) {
            SerializerHelpers.writeBoolean(event.batchMode.booleanValue(), out);
        }
        if (HeaderFlags.isSet(header, 7)) {
            SerializerHelpers.writeBoolean(event.debug.booleanValue(), out);
        }
        if (HeaderFlags.isSet(header, 8)) {
            SerializerHelpers.writeBoolean(event.failAtEnd.booleanValue(), out);
        }
        if (HeaderFlags.isSet(header, 9)) {
            SerializerHelpers.writeBoolean(event.failFast.booleanValue(), out);
        }
        if (HeaderFlags.isSet(header, 10)) {
            SerializerHelpers.writeBoolean(event.failNever.booleanValue(), out);
        }
        if (HeaderFlags.isSet(header, 11)) {
            SerializerHelpers.writeBoolean(event.laxChecksums.booleanValue(), out);
        }
        if (HeaderFlags.isSet(header, 12)) {
            SerializerHelpers.writeBoolean(event.quiet.booleanValue(), out);
        }
        if (HeaderFlags.isSet(header, 13)) {
            SerializerHelpers.writeBoolean(event.strictChecksums.booleanValue(), out);
        }
    }

}
