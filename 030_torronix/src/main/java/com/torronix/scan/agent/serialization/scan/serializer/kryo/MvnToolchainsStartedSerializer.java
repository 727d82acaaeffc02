/*
 * Serializes a toolchains-started event: write wraps writeEvent with a new string map, and
 * writeEvent emits nothing to out, so the event's encoded body is empty.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnToolchainsStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class MvnToolchainsStartedSerializer extends EventSerializer<MvnToolchainsStarted_1_0> {

    @Override
    public void write(MvnToolchainsStarted_1_0 value, ValueWriter kout) {
        writeEvent(value, kout, new HashMap<>());
    }

    public static void writeEvent(MvnToolchainsStarted_1_0 event,
                                  ValueWriter out,
                                  Map<String, Integer> visitedStrings) {
    }

}
