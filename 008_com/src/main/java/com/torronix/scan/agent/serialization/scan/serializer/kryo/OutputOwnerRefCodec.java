/*
 * Writes an owner reference as its enum type followed by its id string, with no header byte, so
 * both fields are always present in the stream; readOwnerRef reads them back in the same order.
 * The output event codecs decide through their own header bits whether an owner is there at all.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;

import java.util.List;
import java.util.Map;

public class OutputOwnerRefCodec {
    static void writeOwnerRef(OutputOwnerRef_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeEnum(event.type, out);
        ValueWriter.writeString(event.id, out, visitedStrings);
    }
    static OutputOwnerRef_1_0 readOwnerRef(ScanInput in, List<String> visitedStrings) {
        // The type is resolved against OutputOwnerRefType_1.values(), so the order of that enum's
        // constants is part of the stored form.
        OutputOwnerRefType_1 type = ValueReader.readEnum(OutputOwnerRefType_1.values(), in);
        String id = ValueReader.readString(in, visitedStrings);
        return new OutputOwnerRef_1_0(type, id);
    }
}
