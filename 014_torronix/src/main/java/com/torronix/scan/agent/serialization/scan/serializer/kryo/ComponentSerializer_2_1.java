/*
 * Writes a Component_2_1: the same three fields at the same bits as ComponentSerializer_2_0
 * writes, plus a repository id at bit 3, written last as a long. Because the new bit is appended,
 * the first three bits and their order of writes keep that same layout.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_1;

import java.util.List;

public class ComponentSerializer_2_1 {

    static void write(Component_2_1 event, ScanOutputStream output) {
        short notNullMask = Flags.of(KryoFields.hasValue(event.identity), KryoFields.isNotNull(event.selectionReason), KryoFields.hasValue(event.dependencies), KryoFields.isNotNull(event.repositoryId));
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
        // Example: with the identity and repository id present and the rest absent, bits 0 and 3
        // are set, so the identity is followed directly by the repository id.
        if (Flags.isSet(notNullMask, 3)) {
            KryoFields.write(event.repositoryId.longValue(), output);
        }
    }

    /**
     * Writes the size, then each dependency id as a long.
     */
    private static void writeDependencies(List<? extends Long> dependencies, ScanOutputStream output) {
        KryoFields.write(dependencies.size(), output);
        for (Long dependency : dependencies) {
            KryoFields.write(dependency.longValue(), output);
        }
    }

}
