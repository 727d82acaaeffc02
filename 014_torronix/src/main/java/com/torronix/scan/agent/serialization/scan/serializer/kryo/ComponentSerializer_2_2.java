/*
 * Writes a Component_2_2 with four presence bits: identity, dependencies, repository id, and then
 * a list of selection reasons in place of a single reason. The bit numbers differ from
 * ComponentSerializer_2_1, where bit 1 means the single selection reason. The two layouts
 * therefore don't match, even though both have four bits.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_2;

import java.util.List;

public class ComponentSerializer_2_2 {

    static void write(Component_2_2 event, ScanOutputStream output) {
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
        // Selection reasons come last, after the repository id, matching bit 3.
        if (Flags.isSet(notNullMask, 3)) {
            writeSelectionReasons(event.selectionReasons, output);
        }
    }

    private static void writeDependencies(List<? extends Long> dependencies, ScanOutputStream output) {
        KryoFields.write(dependencies.size(), output);
        for (Long dependency : dependencies) {
            KryoFields.write(dependency.longValue(), output);
        }
    }

    /**
     * Same layout as writeDependencies: the size, then each reason as a long. A null element
     * throws NullPointerException on unboxing.
     */
    private static void writeSelectionReasons(List<? extends Long> selectionReasons, ScanOutputStream output) {
        KryoFields.write(selectionReasons.size(), output);
        for (Long selectionReason : selectionReasons) {
            KryoFields.write(selectionReason.longValue(), output);
        }
    }

}
