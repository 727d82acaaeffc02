/*
 * Writes a Component_1_0: the presence mask, then the identity, then the optional selection reason
 * and dependency list. The identity has no bit in the mask and is written every time, between the
 * mask and the optional fields, with its concrete type chosen by RequestedComponentSerializer.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_1_0;

import java.util.List;
import java.util.Map;

public class ComponentSerializer {

    static void write(Component_1_0 event, ScanOutputStream output, Map<String, Integer> reference) {
        short notNullMask = Flags.of(KryoFields.isNotNull(event.selectionReason), KryoFields.hasValue(event.dependencies));
        notNullMask = KryoFields.writeFlags(notNullMask, output);
        // The identity must be non-null here, because RequestedComponentSerializer calls getClass
        // on it.
        RequestedComponentSerializer.write(event.identity, output, reference);
        if (Flags.isSet(notNullMask, 0)) {
            KryoFields.write(event.selectionReason, output);
        }
        if (Flags.isSet(notNullMask, 1)) {
            writeDependencies(event.dependencies, output);
        }
    }

    /**
     * Writes the size first, then each id as an int. No reference map is needed, since nothing
     * here is a string.
     */
    private static void writeDependencies(List<? extends Integer> dependencies, ScanOutputStream output) {
        KryoFields.write(dependencies.size(), output);
        for (Integer dependency : dependencies) {
            KryoFields.write(dependency.intValue(), output);
        }
    }

}
