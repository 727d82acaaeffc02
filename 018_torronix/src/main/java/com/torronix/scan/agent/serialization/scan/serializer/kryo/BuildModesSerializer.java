/*
 * Serializes a MvnBuildModes_1_0 event as a short header from HeaderBits.packFlags over fourteen
 * checks. It is followed by maxThreads and the eight boxed Boolean options for each position that
 * passes HeaderBits.isBitClear. Positions 1 to 5 come from isTrue on errors, nonRecursive,
 * noSnapshotUpdates, offline and updateSnapshots, and are never tested below. Those five values
 * therefore travel in the header only.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnBuildModes_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildModesSerializer extends AbstractEventSerializer<MvnBuildModes_1_0> {
    @Override
    public void write(MvnBuildModes_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnBuildModes_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The header is written with writeShort because fourteen flags are packed, more than a
        // byte holds. Positions run in argument order: 0 for maxThreads, 1 to 5 for the isTrue
        // checks, and 6 to 13 for the isPresent checks.
        short header = ValueWriter.writeShort(HeaderBits.packFlags(
                ValueWriter.isNonZero(event.maxThreads), ValueWriter.isTrue(event.errors), ValueWriter.isTrue(event.nonRecursive), ValueWriter.isTrue(event.noSnapshotUpdates), ValueWriter.isTrue(event.offline), ValueWriter.isTrue(event.updateSnapshots),
                ValueWriter.isPresent(event.batchMode), ValueWriter.isPresent(event.debug), ValueWriter.isPresent(event.failAtEnd), ValueWriter.isPresent(event.failFast), ValueWriter.isPresent(event.failNever), ValueWriter.isPresent(event.laxChecksums), ValueWriter.isPresent(event.quiet), ValueWriter.isPresent(event.strictChecksums)
        ), out);
        // maxThreads is tested with isNonZero rather than a null check, so its value decides
        // whether the varint is written.
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeVarIntPositive(event.maxThreads, out);
        }
        // Positions 6 to 13 each guard the unboxing of the Boolean checked with isPresent in the
        // same slot. Reordering the header arguments or these blocks shifts every later field.
        if (HeaderBits.isBitClear(header, 6)) {
            ValueWriter.writeBoolean(event.batchMode.booleanValue(), out);
        }
        if (HeaderBits.isBitClear(header, 7)) {
            ValueWriter.writeBoolean(event.debug.booleanValue(), out);
        }
        if (HeaderBits.isBitClear(header, 8)) {
            ValueWriter.writeBoolean(event.failAtEnd.booleanValue(), out);
        }
        if (HeaderBits.isBitClear(header, 9)) {
            ValueWriter.writeBoolean(event.failFast.booleanValue(), out);
        }
        if (HeaderBits.isBitClear(header, 10)) {
            ValueWriter.writeBoolean(event.failNever.booleanValue(), out);
        }
        if (HeaderBits.isBitClear(header, 11)) {
            ValueWriter.writeBoolean(event.laxChecksums.booleanValue(), out);
        }
        if (HeaderBits.isBitClear(header, 12)) {
            ValueWriter.writeBoolean(event.quiet.booleanValue(), out);
        }
        if (HeaderBits.isBitClear(header, 13)) {
            ValueWriter.writeBoolean(event.strictChecksums.booleanValue(), out);
        }
    }

}
