/*
 * Serializes an encoding event as just its default charset string, through the SerializationHelper
 * static writers and a ValueWriter target rather than ScanOutput.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnEncoding_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializationHelper.*;

public class EncodingSerializer extends AbstractEventSerializer<MvnEncoding_1_0> {

    @Override
    public void write(MvnEncoding_1_0 value, ValueWriter out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    /**
     * The string lookup created in write is passed to writeString, so its scope is this one event.
     */
    public static void writeFields(MvnEncoding_1_0 event, ValueWriter out, Map<String, Integer> stringsLookup) {
        // defaultCharset is written without a bit flags header
        writeString(event.defaultCharset, out, stringsLookup);
    }
}
