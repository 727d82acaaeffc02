/*
 * Serializes an MvnBuildAgent_1_0 event as a byte header followed by the fields it marks.
 * writeFields builds the header from a null check on each of the four fields and writes it through
 * SerializerHelpers.writeByteHeader. It then writes each field whose header position is set, in
 * the same order as the checks. The string map is handed to every string write, including each
 * element of ipAddresses.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnBuildAgent_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildAgentSerializer extends AbstractEventSerializer<MvnBuildAgent_1_0> {

    @Override
    public void write(MvnBuildAgent_1_0 value, ValueWriter out) {
        // A new map for each top-level write, so nothing a helper puts in the map for one event
        // reaches the next.
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnBuildAgent_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        short header = SerializerHelpers.writeByteHeader(HeaderFlags.combine(SerializerHelpers.isNotNull(event.username), SerializerHelpers.isNotNull(event.localHostname), SerializerHelpers.isNotNull(event.publicHostname), SerializerHelpers.isNotNull(event.ipAddresses)), out);
        if (HeaderFlags.isSet(header, 0)) {
            SerializerHelpers.writeString(event.username, out, visitedStrings);
        }
        if (HeaderFlags.isSet(header, 1)) {
            SerializerHelpers.writeString(event.localHostname, out, visitedStrings);
        }
        if (HeaderFlags.isSet(header, 2)) {
            SerializerHelpers.writeString(event.publicHostname, out, visitedStrings);
        }
        if (HeaderFlags.isSet(header, 3)) {
            writeStrings(event.ipAddresses, out, visitedStrings);
        }
    }

    /**
     * Writes the list size first, then each element in list order; an empty list yields only the
     * size.
     */
    private static void writeStrings(List<? extends String> values, ValueWriter out, Map<String, Integer> visitedStrings) {
        SerializerHelpers.writeIntValue(values.size(), out);
        for (String value : values) {
            SerializerHelpers.writeString(value, out, visitedStrings);
        }
    }
}
