/*
 * Encodes a component selection descriptor, a cause string and an optional description string, as
 * a header byte followed by whichever strings it marks. Both strings go through the shared string
 * table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentSelectionDescriptor_1_0;

import java.util.List;
import java.util.Map;

public class ComponentSelectionDescriptorSerializer {

    /**
     * An empty cause is skipped just like a missing one, but description is skipped only when
     * null, so an empty description still costs a string write.
     */
    static void writeSelectionDescriptor(ComponentSelectionDescriptor_1_0 value, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte bitVector = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(value.cause),
                ValueWriter.isPresent(value.description)

        ), out);
        if (HeaderBits.isBitClear(bitVector, 0)) {
            ValueWriter.writeString(value.cause, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(bitVector, 1)) {
            ValueWriter.writeString(value.description, out, visitedStrings);
        }
    }

    static ComponentSelectionDescriptor_1_0 readSelectionDescriptor(ScanInput in, List<String> visitedStrings) {
        byte bitVector = ValueReader.readByte(in);
        // A skipped cause reads back as the empty string, never null, while a skipped description
        // reads back as null.
        String cause = HeaderBits.isBitClear(bitVector, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String description = HeaderBits.isBitClear(bitVector, 1) ? ValueReader.readString(in, visitedStrings) : null;
        return new ComponentSelectionDescriptor_1_0(cause, description);
    }

}
