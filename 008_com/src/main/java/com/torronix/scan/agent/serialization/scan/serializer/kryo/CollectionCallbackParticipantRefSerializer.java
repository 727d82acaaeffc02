/*
 * Reads and writes a participant reference, an id long and a type enum, each behind its own bit in
 * a leading header byte.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRefType_1;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRef_1_0;

public class CollectionCallbackParticipantRefSerializer {
    /**
     * An id of 0 is not written, and neither is a type with ordinal zero. The smallest reference
     * is therefore the single header byte.
     */
    static void writeParticipantRef(CollectionCallbackParticipantRef_1_0 value, ScanOutput out) {
        byte bitVector = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonZero(value.id),
                ValueWriter.isNonZeroOrdinal(value.type)

        ), out);
        if (HeaderBits.isBitClear(bitVector, 0)) {
            ValueWriter.writeLong(value.id, out);
        }
        if (HeaderBits.isBitClear(bitVector, 1)) {
            ValueWriter.writeEnum(value.type, out);
        }
    }
    static CollectionCallbackParticipantRef_1_0 readParticipantRef(ScanInput in) {
        byte bitVector = ValueReader.readByte(in);
        long id = HeaderBits.isBitClear(bitVector, 0) ? ValueReader.readLong(in) : 0;
        // When the type bit marks it skipped, SCRIPT is filled in. Otherwise the value is picked
        // out of CollectionCallbackParticipantRefType_1.values(), so reordering that enum changes
        // what stored values mean.
        CollectionCallbackParticipantRefType_1 type = HeaderBits.isBitClear(bitVector, 1) ? ValueReader.readEnum(CollectionCallbackParticipantRefType_1.values(), in) : CollectionCallbackParticipantRefType_1.SCRIPT;
        return new CollectionCallbackParticipantRef_1_0(id, type);
    }

}
