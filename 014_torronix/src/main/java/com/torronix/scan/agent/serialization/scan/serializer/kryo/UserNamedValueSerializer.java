/*
 * Writes a user named value as presence bits for key and value, then each present string through
 * writeString with the event's string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.UserNamedValue_1_0;

import java.util.HashMap;
import java.util.Map;

public class UserNamedValueSerializer extends EventSerializer<UserNamedValue_1_0> {

    @Override
    public void write(UserNamedValue_1_0 value, ScanOutputStream kout) {
        writeUserNamedValue(value, kout, new HashMap<String, Integer>());
    }

    /**
     * key is tested with hasValue and value with isNotNull, so a null value clears bit 1 and only
     * the key, if present, follows the flags.
     */
    public static void writeUserNamedValue(UserNamedValue_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // One presence bit per field; only the present fields follow.
        byte flags = ValueWriter.write(BitFlags.of(ValueWriter.hasValue(event.key),
            ValueWriter.isNotNull(event.value)), out);

        if (BitFlags.isSet((short) flags, 0)) {
            // key
            ValueWriter.writeString(event.key, out, visitedStrings);
        };
        if (BitFlags.isSet((short) flags, 1)) {
            // value
            ValueWriter.writeString(event.value, out, visitedStrings);
        };
    }
}
