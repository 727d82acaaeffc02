/*
 * Writes and reads UserCodeApplicationRef_1_0 values, a long id and an enum type, behind one
 * header byte. No strings are involved, so neither method takes a string-tracking collection. The
 * package-private static methods are called by an enclosing serializer.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;

/**
 * Not a BaseKryoSerializer subclass, so this type has no standalone serialize or deserialize entry
 * point.
 */
public class UserCodeApplicationRefSerializer {

    static void writeUserCodeApplicationRef(UserCodeApplicationRef_1_0 event, ScanOutput out) {
        // A clear header bit means the field differs from its default and follows in the stream.
        boolean id = ValueWriter.isNonZero(event.id);
        // type is skipped when its ordinal is zero.
        boolean type = ValueWriter.isNonZeroOrdinal(event.type);
        byte flags = HeaderBits.packFlags(id, type);
        byte header = ValueWriter.writeByte(flags, out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            UserCodeApplicationRefType_1 t = event.type;
            // Bit 1 clear means the enum is written through writeEnum.
            ValueWriter.writeEnum(t, out);
        }
    }

    static UserCodeApplicationRef_1_0 readUserCodeApplicationRef(ScanInput in) {
        short flags = ValueReader.readByte(in);
        long id = HeaderBits.isBitClear(flags, 0) ? ValueReader.readLong(in) : 0;
        // When bit 1 is set the reader substitutes SCRIPT, so a round trip only returns the
        // written type if SCRIPT is the constant at ordinal zero.
        UserCodeApplicationRefType_1 type = HeaderBits.isBitClear(flags, 1) ? ValueReader.readEnum(UserCodeApplicationRefType_1.values(), in) : UserCodeApplicationRefType_1.SCRIPT;
        return new UserCodeApplicationRef_1_0(id, type);
    }

}
