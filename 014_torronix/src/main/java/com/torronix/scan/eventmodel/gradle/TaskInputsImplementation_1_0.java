/*
 * Event data tying a long id to a class-loader hash and to per-action class-loader hashes and
 * class names, built by Jackson through the annotated constructor. No equals or hashCode is
 * defined, so instances compare by identity.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.NullableValues;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;

@GradleVersion
@PluginVersion
public class TaskInputsImplementation_1_0 implements EventData {

    public final long id;
    public final byte[] classLoaderHash;
    public final List<byte[]> actionClassLoaderHashes;
    public final List<String> actionClassNames;

    @JsonCreator
    public TaskInputsImplementation_1_0(
        @HashId long id,
        byte[] classLoaderHash,
        @NullableValues List<byte[]> actionClassLoaderHashes,
        List<String> actionClassNames
    ) {
        this.id = id;
        this.classLoaderHash = classLoaderHash;
        // The hash list goes only through a_2.b, while the name list also passes through a_2.a, so
        // the two lists are stored after different processing.
        this.actionClassLoaderHashes = a_2.b(actionClassLoaderHashes);
        this.actionClassNames = a_2.a(a_2.b(actionClassNames));
    }

    @Override
    public String toString() {
        // Byte arrays print by content: Arrays.toString for the single hash, and deepToString over
        // the list's array for the per-action hashes, which prints null entries as null.
        return "TaskInputsImplementation_1_0{"
            + "id=" + id
            + ", classLoaderHash=" + Arrays.toString(classLoaderHash)
            + ", actionClassLoaderHashes=" + Arrays.deepToString(actionClassLoaderHashes.toArray())
            + ", actionClassNames=" + actionClassNames
            + '}';
    }
}
