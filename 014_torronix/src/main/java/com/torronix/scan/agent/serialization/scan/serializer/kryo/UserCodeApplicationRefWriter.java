/*
 * Writes a user code application reference as presence bits for id and type, then each present
 * field with ValueWriter.write. No strings are involved, so it takes no string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;

public class UserCodeApplicationRefWriter {

    /**
     * Package-private, so only code in this package calls it.
     */
    static void writeUserCodeApplicationRef(UserCodeApplicationRef_1_0 event, ScanOutputStream out) {
        // One presence bit per field; only the present fields follow.
        byte flags = ValueWriter.write(BitFlags.of(ValueWriter.hasValue(event.id),
            ValueWriter.hasValue(event.type)), out);

        if (BitFlags.isSet((short) flags, 0)) {
            // id
            ValueWriter.write(event.id, out);
        };
        if (BitFlags.isSet((short) flags, 1)) {
            // type
            ValueWriter.write(event.type, out);
        };
    }
}
