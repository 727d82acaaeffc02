/*
 * Feeds a component identity into a hash sink, choosing by runtime type among module, project and
 * unknown-type identities. Each branch first writes its own int marker, then that type's string
 * fields and finally its variant. Any other type, including null, ends in an exception rather than
 * a hash.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_1;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_2;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_1;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hasher;

final class ComponentIdentityHasher implements Hasher {

    static final ComponentIdentityHasher INSTANCE = new ComponentIdentityHasher();

    private ComponentIdentityHasher() {}

    public void hashComponentIdentity(ComponentIdentity componentIdentity, HashSink spec) {
        // A leading type marker keeps hashes of different identity kinds apart
        if (componentIdentity instanceof ModuleComponentIdentity_1_1) {
            // Example: a module identity with group a, module b and version c feeds 0, a, b, c,
            // then its variant.
            spec.hashInt(0);

            ModuleComponentIdentity_1_1 moduleComponentIdentity = (ModuleComponentIdentity_1_1) componentIdentity;
            spec.hashString(moduleComponentIdentity.group);
            spec.hashString(moduleComponentIdentity.module);
            spec.hashString(moduleComponentIdentity.version);
            spec.hashLongObject(moduleComponentIdentity.variant);

        } else if (componentIdentity instanceof ProjectComponentIdentity_1_2) {
            // Marker 1: a project identity whose path strings match a module identity's group and
            // module still feeds a different first value.
            spec.hashInt(1);

            ProjectComponentIdentity_1_2 projectComponentIdentity = (ProjectComponentIdentity_1_2) componentIdentity;
            spec.hashString(projectComponentIdentity.projectPath);
            spec.hashString(projectComponentIdentity.buildPath);
            spec.hashLongObject(projectComponentIdentity.variant);

        } else if (componentIdentity instanceof UnknownTypeComponentIdentity_1_1) {
            // Marker 2: the three markers are distinct, and a new identity kind falls to the
            // exception below until it gets its own branch.
            spec.hashInt(2);

            UnknownTypeComponentIdentity_1_1 unknownTypeComponentIdentity = (UnknownTypeComponentIdentity_1_1) componentIdentity;
            spec.hashString(unknownTypeComponentIdentity.displayName);
            spec.hashString(unknownTypeComponentIdentity.className);
            spec.hashLongObject(unknownTypeComponentIdentity.variant);

        } else {
            // A null identity never reaches this message, because getClass throws
            // NullPointerException first.
            throw new IllegalArgumentException(String.format("Unknown ComponentIdentity type '%s'.", componentIdentity.getClass().getName()));
        }
    }

    @Override
    public void hash(Object componentIdentity, HashSink spec) {
        hashComponentIdentity((ComponentIdentity) componentIdentity, spec);
    }
}
