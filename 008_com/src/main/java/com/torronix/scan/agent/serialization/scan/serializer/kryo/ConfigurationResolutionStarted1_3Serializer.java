/*
 * Reads and writes version 1.3 of the resolution-started event. It adds scriptApplicationId and
 * scriptlessProjectBuildScript to the 1.2 fields. With ten flags the header no longer fits in a
 * byte, so it is written with writeShort and must be read with readShort. Payloads follow in
 * ascending bit order, while visible, transitive and scriptlessProjectBuildScript live only in the
 * header. The static WithStrings methods take a caller's string table, and readEvent and
 * writeEvent create a fresh one for each event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.HeaderBits.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueReader.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class ConfigurationResolutionStarted1_3Serializer extends BaseKryoSerializer {

    public ConfigurationResolutionStarted_1_3 readEvent(ScanInput kin) {
        return readEventWithStrings(kin, new ArrayList<>());
    }

    public void writeEvent(ConfigurationResolutionStarted_1_3 value, ScanOutput kout) {
        writeEventWithStrings(value, kout, new HashMap<>());
    }

    /**
     * Bits 0 to 4 and 7 keep their 1.2 meanings. Bit 8 is scriptApplicationId and bit 9 is
     * scriptlessProjectBuildScript.
     */
    public static void writeEventWithStrings(ConfigurationResolutionStarted_1_3 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // More than eight flags, so the header is written as a short
        short header = writeShort(packFlags(
            isNonZero(event.id),
            isPresent(event.buildPath),
            isPresent(event.projectPath),
            isNonEmpty(event.configurationName),
            isPresent(event.description),
            isTrue(event.visible),
            isTrue(event.transitive),
            isNonEmpty(event.repositoryIds),
            isPresent(event.scriptApplicationId),
            isTrue(event.scriptlessProjectBuildScript)
        ), out);

        if (isBitClear(header, 0)) {
            writeLong(event.id, out);
        }
        if (isBitClear(header, 1)) {
            writeString(event.buildPath, out, visitedStrings);
        }
        if (isBitClear(header, 2)) {
            writeString(event.projectPath, out, visitedStrings);
        }
        if (isBitClear(header, 3)) {
            writeString(event.configurationName, out, visitedStrings);
        }
        if (isBitClear(header, 4)) {
            writeString(event.description, out, visitedStrings);
        }
        if (isBitClear(header, 7)) {
            writeRepositoryIds(event.repositoryIds, out);
        }
        // scriptApplicationId is written last because bit 8 is the highest bit that carries a
        // payload. It is written as a fixed long.
        if (isBitClear(header, 8)) {
            writeLong(event.scriptApplicationId, out);
        }
    }

    /**
     * Writes the count, then each id as a fixed long, the same layout as in 1.2.
     */
    private static void writeRepositoryIds(List<? extends Long> values, ScanOutput out) {
        writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            writeLong(value, out);
        }
    }

    public static ConfigurationResolutionStarted_1_3 readEventWithStrings(ScanInput in, List<String> visitedStrings) {
        // This is a short because the writer used writeShort. Reading a byte here would misalign
        // every field that follows.
        short header = readShort(in);

        long id = isBitClear(header, 0) ? readLong(in) : 0L;
        String buildPath = isBitClear(header, 1) ? readString(in, visitedStrings) : null;
        String projectPath = isBitClear(header, 2) ? readString(in, visitedStrings) : null;
        String configurationName = isBitClear(header, 3) ? readString(in, visitedStrings) : "";
        String description = isBitClear(header, 4) ? readString(in, visitedStrings) : null;

        boolean visible = isBitClear(header, 5);
        boolean transitive = isBitClear(header, 6);

        List<Long> repositoryIds = isBitClear(header, 7) ? readList(() -> readLong(in), in) : Collections.emptyList();
        // The id is boxed so that absence can be null, unlike id, which falls back to 0L.
        Long scriptApplicationId = isBitClear(header, 8) ? Long.valueOf(readLong(in)) : null;
        // This flag has no payload, so it is decoded from the header after all payload reads
        // without touching the stream.
        boolean scriptlessProjectBuildScript = isBitClear(header, 9);

        return new ConfigurationResolutionStarted_1_3(id, buildPath, projectPath, configurationName, description,
            visible, transitive, repositoryIds, scriptApplicationId, scriptlessProjectBuildScript);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // Casts to the 1.3 event type, so a value of the wrong type fails with ClassCastException.
        writeEvent((ConfigurationResolutionStarted_1_3) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
