/*
 * Writes a selection descriptor as a two-bit mask, then the cause string (bit 0) and the
 * description string (bit 1), each only when its bit is set. Both strings go through the caller's
 * reference map, so they share it with whatever else the caller writes with that map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentSelectionDescriptor_1_0;

import java.util.Map;

public class ComponentSelectionDescriptorSerializer_1_0 {

    static void write(ComponentSelectionDescriptor_1_0 event, ScanOutputStream output, Map<String, Integer> reference) {
        short notNullMask = Flags.of(KryoFields.hasValue(event.cause), KryoFields.isNotNull(event.description));
        notNullMask = KryoFields.writeFlags(notNullMask, output);
        if (Flags.isSet(notNullMask, 0)) {
            KryoFields.writeString(event.cause, output, reference);
        }
        if (Flags.isSet(notNullMask, 1)) {
            KryoFields.writeString(event.description, output, reference);
        }
    }

}
