/*
 * Writes a build's scope ids, here only the build invocation id, as one string with no presence
 * header, so the reader always expects exactly one string.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnScopeIds_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.writeString;

public class MvnScopeIds1_0Serializer extends AbstractEventSerializer<MvnScopeIds_1_0> {

    @Override
    public void write(MvnScopeIds_1_0 input, ScanOutput kout) {
        writeScopeIds(input, kout, new HashMap<String, Integer>());
    }

    public static void writeScopeIds(MvnScopeIds_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        writeString(event.buildInvocationId, out, visitedStrings);
    }
}
