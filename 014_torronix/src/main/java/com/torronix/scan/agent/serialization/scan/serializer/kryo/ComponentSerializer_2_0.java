/*
 * Writes a Component_2_0 as a three-bit mask, then, for each set bit in order, the identity, the
 * selection reason as an int, and the dependency ids. The identity is optional here and is written
 * by KryoFields directly. The dependencies are longs, and no reference map is involved.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_0;

import java.util.List;

public class ComponentSerializer_2_0 {

    static void write(Component_2_0 event, ScanOutputStream output) {
        short notNullMask = Flags.of(KryoFields.hasValue(event.identity), KryoFields.isNotNull(event.selectionReason), KryoFields.hasValue(event.dependencies));
        notNullMask = KryoFields.writeFlags(notNullMask, output);
        if (Flags.isSet(notNullMask, 0)) {
            KryoFields.write(event.identity, output);
        }
        if (Flags.isSet(notNullMask, 1)) {
            KryoFields.write(event.selectionReason.intValue(), output);
        }
        if (Flags.isSet(notNullMask, 2)) {
            writeDependencies(event.dependencies, output);
        }
    }

    /**
     * Writes the size through the int overload, then each id through the long overload; an empty
     * list yields only the size 0.
     */
    private static void writeDependencies(List<? extends Long> dependencies, ScanOutputStream output) {
        KryoFields.write(dependencies.size(), output);
        for (Long dependency : dependencies) {
            KryoFields.write(dependency.longValue(), output);
        }
    }

}
