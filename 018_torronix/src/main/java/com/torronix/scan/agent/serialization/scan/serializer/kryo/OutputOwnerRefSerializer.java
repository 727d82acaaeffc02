/*
 * Writes an output owner reference as an enum type followed by a long id with no header, so both
 * values are always written; StyledTextSerializer calls it for its owner field.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.output.MvnOutputOwnerRef_1_0;

public class OutputOwnerRefSerializer {

    static void serializeEvent(MvnOutputOwnerRef_1_0 event, ScanOutput out) {
        ValueWriter.writeEnum(event.type, out);
        ValueWriter.writeLong(event.id, out);
    }
}
