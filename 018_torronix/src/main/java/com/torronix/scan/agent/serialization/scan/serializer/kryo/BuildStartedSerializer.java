/*
 * Serializer for the Maven build-started event: serialize passes the value and the writer to the
 * static writeBuildStarted along with a new string map, so no string state is shared between
 * events.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnBuildStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildStartedSerializer extends AbstractEventSerializer<MvnBuildStarted_1_0> {
    @Override
    public void serialize(MvnBuildStarted_1_0 value, ValueWriter kout) {
        writeBuildStarted(value, kout, new HashMap<>());
    }

    public static void writeBuildStarted(MvnBuildStarted_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {

    }
}
