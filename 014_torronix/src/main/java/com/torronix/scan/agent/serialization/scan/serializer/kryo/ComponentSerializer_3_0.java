/*
 * Writes a Component_3_0 with the same four bits and the same order of writes as
 * ComponentSerializer_2_2. The difference lies in the element types. Dependency ids and selection
 * reasons are Integers written through the int overload instead of Longs, while the repository id
 * is still written as a long.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_3_0;

import java.util.List;

public class ComponentSerializer_3_0 {

    static void write(Component_3_0 event, ScanOutputStream output) {
        short notNullMask = Flags.of(KryoFields.hasValue(event.identity), KryoFields.hasValue(event.dependencies), KryoFields.isNotNull(event.repositoryId), KryoFields.hasValue(event.selectionReasons));
        notNullMask = KryoFields.writeFlags(notNullMask, output);
        if (Flags.isSet(notNullMask, 0)) {
            KryoFields.write(event.identity, output);
        }
        if (Flags.isSet(notNullMask, 1)) {
            writeDependencies(event.dependencies, output);
        }
        if (Flags.isSet(notNullMask, 2)) {
            KryoFields.write(event.repositoryId.longValue(), output);
        }
        if (Flags.isSet(notNullMask, 3)) {
            writeSelectionReasons(event.selectionReasons, output);
        }
    }

    /**
     * Writes the size, then each dependency id as an int; an empty list writes just the size 0.
     */
    private static void writeDependencies(List<? extends Integer> dependencies, ScanOutputStream output) {
        KryoFields.write(dependencies.size(), output);
        for (Integer dependency : dependencies) {
            KryoFields.write(dependency.intValue(), output);
        }
    }

    /**
     * Same size-then-elements layout for the reasons, each unboxed with intValue, so a null
     * element throws NullPointerException.
     */
    private static void writeSelectionReasons(List<? extends Integer> selectionReasons, ScanOutputStream output) {
        KryoFields.write(selectionReasons.size(), output);
        for (Integer selectionReason : selectionReasons) {
            KryoFields.write(selectionReason.intValue(), output);
        }
    }

}
