/*
 * Serializes the toolchains-started event as an empty payload: writeToolchainsStarted writes
 * nothing, so this class adds no bytes to the stream for the event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnToolchainsStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class MvnToolchainsStartedSerializer extends AbstractEventSerializer<MvnToolchainsStarted_1_0> {

    @Override
    public void write(MvnToolchainsStarted_1_0 input, ScanOutput kout) {
        writeToolchainsStarted(input, kout, new HashMap<String, Integer>());
    }

    public static void writeToolchainsStarted(MvnToolchainsStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    }
}
