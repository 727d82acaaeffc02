/*
 * Encodes one execution aggregate as a header byte plus up to three optional numbers: during and
 * owner as variable-length ints and duration as a variable-length long. readExecutionAggregate
 * reads them back under the same bits in the same order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackExecutionAggregate_1_0;

public class CollectionCallbackExecutionAggregateSerializer {

    /**
     * A null during or owner and a zero duration are left out. For example, an aggregate with
     * owner 3 and duration 0 writes only the header byte and the varint 3.
     */
    static void writeExecutionAggregate(CollectionCallbackExecutionAggregate_1_0 value, ScanOutput out) {
        byte bitVector = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isPresent(value.during),
                ValueWriter.isPresent(value.owner),
                ValueWriter.isNonZero(value.duration)

        ), out);
        if (HeaderBits.isBitClear(bitVector, 0)) {
            ValueWriter.writeVarIntPositive(value.during, out);
        }
        if (HeaderBits.isBitClear(bitVector, 1)) {
            ValueWriter.writeVarIntPositive(value.owner, out);
        }
        if (HeaderBits.isBitClear(bitVector, 2)) {
            ValueWriter.writeVarLongPositive(value.duration, out);
        }
    }

    static CollectionCallbackExecutionAggregate_1_0 readExecutionAggregate(ScanInput in) {
        byte bitVector = ValueReader.readByte(in);
        Integer during = HeaderBits.isBitClear(bitVector, 0) ? ValueReader.readVarIntPositive(in) : null;
        Integer owner = HeaderBits.isBitClear(bitVector, 1) ? ValueReader.readVarIntPositive(in) : null;
        // Absent during and owner read back as null, but an absent duration reads back as 0, which
        // matches the writer's zero check.
        long duration = HeaderBits.isBitClear(bitVector, 2) ? ValueReader.readVarLongPositive(in) : 0;
        return new CollectionCallbackExecutionAggregate_1_0(during, owner, duration);
    }

}
