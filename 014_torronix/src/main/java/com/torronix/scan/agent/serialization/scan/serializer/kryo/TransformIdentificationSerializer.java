/*
 * Writes a transform identification as presence bits for six fields, then the present ones in bit
 * order: id, component identity, input artifact name, transform action class, and the from and to
 * attribute lists. The two names go through writeString with the string map. write creates that
 * map fresh per event, while writeTransformIdentification takes it from the caller. Each attribute
 * list is written as its size and then each entry, with no string map involved.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TransformIdentification_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransformIdentificationSerializer extends EventSerializer<TransformIdentification_1_0> {

    @Override
    public void write(TransformIdentification_1_0 value, ScanOutputStream kout) {
        writeTransformIdentification(value, kout, new HashMap<String, Integer>());
    }

    public static void writeTransformIdentification(TransformIdentification_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // One presence bit per field; only the present fields follow.
        byte flags = ValueWriter.write(BitFlags.of(ValueWriter.hasValue(event.id),
            ValueWriter.hasValue(event.componentIdentity),
            ValueWriter.hasValue(event.inputArtifactName),
            ValueWriter.hasValue(event.transformActionClass),
            ValueWriter.hasValue(event.fromAttributes),
            ValueWriter.hasValue(event.toAttributes)), out);

        if (BitFlags.isSet((short) flags, 0)) {
            // id
            ValueWriter.write(event.id, out);
        };
        if (BitFlags.isSet((short) flags, 1)) {
            // componentIdentity
            ValueWriter.write(event.componentIdentity, out);
        };
        if (BitFlags.isSet((short) flags, 2)) {
            // inputArtifactName
            ValueWriter.writeString(event.inputArtifactName, out, visitedStrings);
        };
        if (BitFlags.isSet((short) flags, 3)) {
            // transformActionClass
            ValueWriter.writeString(event.transformActionClass, out, visitedStrings);
        };
        if (BitFlags.isSet((short) flags, 4)) {
            // fromAttributes
            writeFromAttributes(event.fromAttributes, out);
        };
        if (BitFlags.isSet((short) flags, 5)) {
            // toAttributes
            writeToAttributes(event.toAttributes, out);
        };
    }

    /**
     * Example: [4, 9] writes the size 2, then 4, then 9; an empty list writes only 0. The loop
     * unboxes each element to int, so a null element throws NullPointerException.
     */
    private static void writeFromAttributes(List<? extends Integer> values, ScanOutputStream out) {
        ValueWriter.write(values.size(), out);

        for (int theEntry : values) {
            ValueWriter.write(theEntry, out);
        };
    }
    /**
     * Same encoding as writeFromAttributes, applied to toAttributes.
     */
    private static void writeToAttributes(List<? extends Integer> values, ScanOutputStream out) {
        ValueWriter.write(values.size(), out);

        for (int theEntry : values) {
            ValueWriter.write(theEntry, out);
        };
    }
}
