/*
 * Writes a repository policy as a one-byte header of four flags, then the id, the update policy
 * and the checksum policy, each only if HeaderBits.isBitClear reports its bit clear. String fields
 * use the table that write creates.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnRepositoryPolicy_1_0;

import java.util.HashMap;
import java.util.Map;

public class RepositoryPolicySerializer extends AbstractEventSerializer<MvnRepositoryPolicy_1_0> {
    @Override
    public void write(MvnRepositoryPolicy_1_0 event, ScanOutput out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(MvnRepositoryPolicy_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // the enabled value is carried by its flag bit alone
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isTrue(event.enabled),
            ValueWriter.isNonEmpty(event.updatePolicy),
            ValueWriter.isNonEmpty(event.checksumPolicy)
        ), out);
        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        // No branch tests index 1. Indices 2 and 3 still follow the packFlags argument order, so a
        // flag added before them would move both.
        if (HeaderBits.isBitClear(flags, 2)) {
            ValueWriter.writeString(event.updatePolicy, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 3)) {
            ValueWriter.writeString(event.checksumPolicy, out, visitedStrings);
        }
    }
}
