/*
 * Writes a user link as presence bits for label and URL, then each present one through
 * writeString. write starts a fresh string map per link, while writeUserLink lets an enclosing
 * writer pass its own.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.UserLink_1_0;

import java.util.HashMap;
import java.util.Map;

public class UserLinkSerializer extends EventSerializer<UserLink_1_0> {

    @Override
    public void write(UserLink_1_0 value, ScanOutputStream kout) {
        writeUserLink(value, kout, new HashMap<String, Integer>());
    }

    /**
     * Example: a link with only a label sets bit 0, so the flags are followed by the label alone
     * and no URL data.
     */
    public static void writeUserLink(UserLink_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // One presence bit per field; only the present fields follow.
        byte flags = ValueWriter.write(BitFlags.of(ValueWriter.hasValue(event.label),
            ValueWriter.hasValue(event.url)), out);

        if (BitFlags.isSet((short) flags, 0)) {
            // label
            ValueWriter.writeString(event.label, out, visitedStrings);
        };
        if (BitFlags.isSet((short) flags, 1)) {
            // url
            ValueWriter.writeString(event.url, out, visitedStrings);
        };
    }
}
