/*
 * Writes a user tag as just its tag string through writeString, with no presence bits before it,
 * unlike the other writers here.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.UserTag_1_0;

import java.util.HashMap;
import java.util.Map;

public class UserTagSerializer extends EventSerializer<UserTag_1_0> {

    @Override
    public void write(UserTag_1_0 value, ScanOutputStream kout) {
        writeUserTag(value, kout, new HashMap<String, Integer>());
    }

    public static void writeUserTag(UserTag_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeString(event.tag, out, visitedStrings);
    }
}
