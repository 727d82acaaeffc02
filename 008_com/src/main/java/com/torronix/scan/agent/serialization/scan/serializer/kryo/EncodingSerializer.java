/*
 * Round-trips an Encoding_1_0 event, whose only field is the default charset name, as a single
 * string with no header byte. The instance methods start a fresh string table for each top-level
 * value and delegate to the static body methods, which take the table as a parameter so it can be
 * shared with other writes.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.Encoding_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EncodingSerializer extends BaseKryoSerializer {

    public Encoding_1_0 readEncoding(ScanInput kin) {
        List<String> visitedStrings = new ArrayList<>();
        return readEncodingBody(kin, visitedStrings);
    }

    public void writeEncoding(Encoding_1_0 value, ScanOutput kout) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeEncodingBody(value, kout, visitedStrings);
    }

    public static void writeEncodingBody(Encoding_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        // The charset name is written unconditionally, so unlike the header-byte serializers an
        // empty name still goes into the stream.
        ValueWriter.writeString(event.defaultCharset, out, visitedStrings);
    }

    public static Encoding_1_0 readEncodingBody(ScanInput in, List<String> visitedStrings) {

        String defaultCharset = ValueReader.readString(in, visitedStrings);
        return new Encoding_1_0(defaultCharset);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEncoding((Encoding_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEncoding(kin);
    }
}
