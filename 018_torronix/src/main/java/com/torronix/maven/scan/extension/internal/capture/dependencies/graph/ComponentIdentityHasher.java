package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentIdentity_1_0;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hasher;

/**
 * Creates a hash code for a component identity
 * <p>
 * The hash only depends on the identity's group, artifact, version, extension and classifier.
 */
final class ComponentIdentityHasher implements Hasher<MvnComponentIdentity_1_0> {
    /**
     * Stateless, so one shared instance is used.
     */
    static final ComponentIdentityHasher INSTANCE = new ComponentIdentityHasher();

    @Override
    public void hash(MvnComponentIdentity_1_0 object, HashSink spec) {
        // Only meant for identity stores. Any other object type fails the cast to MvnComponentIdentity_1_0.
        hashIdentity(object, spec);
    }

    /**
     * The order of the five fields is part of the hash. Reordering or adding fields changes every
     * computed key.
     */
    public void hashIdentity(MvnComponentIdentity_1_0 identity, HashSink spec) {
        spec.hashString(identity.group);
        spec.hashString(identity.artifact);
        spec.hashString(identity.version);
        spec.hashString(identity.extension);
        spec.hashString(identity.classifier);
    }

    private ComponentIdentityHasher() {}
}
