/*
 * Serializes a toolchains-finished event: write wraps writeEvent with a new string map, and
 * writeEvent emits nothing to out, so the event's encoded body is empty.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnToolchainsFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class MvnToolchainsFinishedSerializer extends EventSerializer<MvnToolchainsFinished_1_0> {

    @Override
    public void write(MvnToolchainsFinished_1_0 value, ValueWriter kout) {
        writeEvent(value, kout, new HashMap<>());
    }

    public static void writeEvent(MvnToolchainsFinished_1_0 event,
                                  ValueWriter out,
                                  Map<String, Integer> visitedStrings) {
    }

}
