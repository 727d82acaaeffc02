/*
 * Reads and writes version 1.2 of the resolution-started event. It extends 1.1 with repositoryIds
 * at bit 7, which makes eight flags and fills the header byte exactly. The static WithStrings
 * methods share a string table supplied by the caller. readEvent and writeEvent give each event
 * its own table. serialize and deserialize cast and delegate. The list of ids is written as a
 * count followed by fixed longs, and read mirrors that order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.HeaderBits.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueReader.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class ConfigurationResolutionStarted1_2Serializer extends BaseKryoSerializer {

    public ConfigurationResolutionStarted_1_2 readEvent(ScanInput kin) {
        return readEventWithStrings(kin, new ArrayList<>());
    }

    public void writeEvent(ConfigurationResolutionStarted_1_2 value, ScanOutput kout) {
        writeEventWithStrings(value, kout, new HashMap<>());
    }

    /**
     * Bits 5 and 6, visible and transitive, carry no payload. The checks therefore jump from bit 4
     * to bit 7, and repositoryIds comes last in the stream.
     */
    public static void writeEventWithStrings(ConfigurationResolutionStarted_1_2 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Each header bit flags a field whose value follows the header
        byte header = writeByte(packFlags(
            isNonZero(event.id),
            isPresent(event.buildPath),
            isPresent(event.projectPath),
            isNonEmpty(event.configurationName),
            isPresent(event.description),
            isTrue(event.visible),
            isTrue(event.transitive),
            isNonEmpty(event.repositoryIds)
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
    }

    /**
     * Writes the count as a positive varint, then each id as a fixed long. For example, [10, 20]
     * becomes 2, 10, 20.
     */
    private static void writeRepositoryIds(List<? extends Long> values, ScanOutput out) {
        writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            writeLong(value, out);
        }
    }

    /**
     * Fields must be consumed in the same order they were written. repositoryIds is read after the
     * two booleans are decoded, which costs nothing because those booleans occupy no bytes.
     */
    public static ConfigurationResolutionStarted_1_2 readEventWithStrings(ScanInput in, List<String> visitedStrings) {
        byte header = readByte(in);

        long id = isBitClear(header, 0) ? readLong(in) : 0L;
        String buildPath = isBitClear(header, 1) ? readString(in, visitedStrings) : null;
        String projectPath = isBitClear(header, 2) ? readString(in, visitedStrings) : null;
        // An absent configurationName is restored as the empty string, matching isNonEmpty on
        // write.
        String configurationName = isBitClear(header, 3) ? readString(in, visitedStrings) : "";
        String description = isBitClear(header, 4) ? readString(in, visitedStrings) : null;

        boolean visible = isBitClear(header, 5);
        boolean transitive = isBitClear(header, 6);

        // A missing list becomes Collections.emptyList(), which is immutable, so callers expecting
        // to add ids to it would fail.
        List<Long> repositoryIds = isBitClear(header, 7) ? readList(() -> readLong(in), in) : Collections.emptyList();

        return new ConfigurationResolutionStarted_1_2(id, buildPath, projectPath, configurationName, description, visible, transitive, repositoryIds);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // Casts to the 1.2 event type before delegating, so a value of the wrong type fails with
        // ClassCastException.
        writeEvent((ConfigurationResolutionStarted_1_2) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
