package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentIdentity_1_0;
import com.torronix.scan.plugin.internal.cachekey.CacheKeyBuilder;
import com.torronix.scan.plugin.internal.cachekey.ExceptionSpec;

/**
 * Creates a hash code for a component identity
 * <p>
 * The hash only depends on the identity's group, artifact, version, extension and classifier.
 */
final class ComponentIdentityHasher implements ExceptionSpec {
    /**
     * Stateless, so one shared instance is used.
     */
    static final ComponentIdentityHasher INSTANCE = new ComponentIdentityHasher();

    @Override
    public void hash(Object object, CacheKeyBuilder spec) {
        // Only meant for identity stores. Any other object type fails this cast.
        hashIdentity((MvnComponentIdentity_1_0) object, spec);
    }

    /**
     * The order of the five fields is part of the hash. Reordering or adding fields changes every
     * computed key.
     */
    public void hashIdentity(MvnComponentIdentity_1_0 identity, CacheKeyBuilder spec) {
        spec.add(identity.group);
        spec.add(identity.artifact);
        spec.add(identity.version);
        spec.add(identity.extension);
        spec.add(identity.classifier);
    }

    private ComponentIdentityHasher() {}
}
