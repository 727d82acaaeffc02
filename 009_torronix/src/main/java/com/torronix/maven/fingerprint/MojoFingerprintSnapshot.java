/*
 * Immutable result of fingerprinting one mojo execution. It pairs the fingerprint taken before
 * execution with the output fingerprints, keyed by name, and the cacheability level decided for
 * the goal.
 */
package com.torronix.maven.fingerprint;

import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.snapshotting.core.fingerprint.FileCollectionFingerprint;

public class MojoFingerprintSnapshot {

    private final PreExecutionMojoFingerprint preExecutionMojoFingerprint;
    private final ImmutableMap<String, FileCollectionFingerprint> outputFingerprints;
    private final CacheabilityLevel cacheability;

    public MojoFingerprintSnapshot(PreExecutionMojoFingerprint preExecutionMojoFingerprint,
                                   Map<String, FileCollectionFingerprint> outputFingerprints,
                                   CacheabilityLevel cacheability) {
        this.preExecutionMojoFingerprint = preExecutionMojoFingerprint;
        // Copying detaches the snapshot from later changes to the caller's map and keeps that
        // map's iteration order.
        this.outputFingerprints = ImmutableMap.copyOf(outputFingerprints);
        this.cacheability = cacheability;
    }

    public ImmutableMap<String, FileCollectionFingerprint> getOutputFingerprints() {
        return outputFingerprints;
    }

    public PreExecutionMojoFingerprint getPreExecutionFingerprint() {
        return preExecutionMojoFingerprint;
    }

    public CacheabilityLevel getCacheability() {
        return cacheability;
    }
}
