/*
 * Adapts one GoalFingerprint to the FingerprintResult interface, turning its key bytes,
 * implementation hash, value fingerprints and output names into byte arrays and sorted
 * collections. The two visit methods stream file trees to a listener, visitResources for each
 * input file property and visitClassLoader for the implementation's class loader. Both hand the
 * tree walk to FingerprintTreeVisitor, which turns nested directory callbacks into root, directory
 * and file events. Nothing is cached, so each call reads the key again.
 */
package com.torronix.maven.cache.fingerprint.impl;

import com.torronix.maven.caching.goal.GoalFingerprint;
import com.torronix.maven.caching.goal.ImplementationFingerprint;
import com.torronix.maven.common.buildcache.operations.FingerprintFactory.FingerprintResult;
import com.torronix.maven.common.buildcache.operations.FingerprintFactory.FingerprintResult.ClassLoaderFingerprintListener;
import com.torronix.maven.common.buildcache.operations.FingerprintFactory.FingerprintResult.FingerprintListener;
import com.torronix.maven.common.buildcache.operations.FingerprintFactory.FingerprintResult.ResourceFingerprintListener;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedMap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Ordering;
import com.torronix.nullability.Nullable;

import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;

import org.a.c.b.a_2;
import org.a.c.c.g;
import org.a.c.g.FileSystemSnapshotVisitor;

public class KeyFingerprints implements FingerprintResult {

    private final GoalFingerprint key;

    public KeyFingerprints(GoalFingerprint key) {
        this.key = key;
    }

    @Override
    public byte[] getPlatformHash() {
        return key.getCacheKeyBytes();
    }

    @Nullable
    @Override
    public byte[] getFingerprintBytes() {
        // Null exactly when the implementation has no hash; visitClassLoader applies the same test
        // before it emits anything.
        final org.a.c.c.ContentHash bytes = key.getImplementationFingerprint().getHash();
        return bytes != null ? bytes.toByteArray() : null;
    }

    @Override
    public SortedMap<String, byte[]> getSortedFingerprints() {
        // Keys sort in natural String order. Each value is hashed with a fresh hasher, and an
        // entry whose hasher returns false from b() is left out, so the map can hold fewer keys
        // than getValueFingerprints.
        ImmutableSortedMap.Builder<String, byte[]> builder = ImmutableSortedMap.orderedBy(Ordering.natural());
        for (Map.Entry<String, org.a.c.c.e> entry : key.getValueFingerprints().entrySet()) {
            org.a.c.c.f hasher = g.a();
            entry.getValue().appendToHasher(hasher);
            if(hasher.b()) {
                builder.put(entry.getKey(), hasher.d().b());
            }
        }

        return builder.build();
    }

    @Override
    public SortedSet<String> getSortedNames() {
        return key.getOutputPropertyNames();
    }

    @Override
    public void visitResources(ResourceFingerprintListener visitor) {
        for (Map.Entry<String, a_2> entry : key.getInputFileFingerprints().entrySet()) {
            String name = entry.getKey();
            a_2 fingerprint = entry.getValue();
            byte[] hash = fingerprint.a().b();
            String strategyIdentifier = fingerprint.b();
            // For each property the listener sees onResource, then that property's tree events,
            // then onResourceEnd, so it can group the tree events under the name given first.
            visitor.onResource(name, hash, strategyIdentifier);
            // The map passed here is the one visitFile looks up by absolute path.
            fingerprint.accept(new FingerprintTreeVisitor(visitor, fingerprint.c()));
            visitor.onResourceEnd();
        }
    }

    @Override
    public void visitClassLoader(ClassLoaderFingerprintListener visitor) {
        ImplementationFingerprint implementationFingerprint = key.getImplementationFingerprint();
        // Without an implementation hash the listener receives no calls at all.
        if (implementationFingerprint.getHash() != null) {
            a_2 classLoaderFingerprint = implementationFingerprint.getClassLoaderFingerprint();
            byte[] fingerprint = implementationFingerprint.getPlatformHash().b();
            String mojoTypeName = implementationFingerprint.getMojoTypeName();
            byte[] mojoImplVersionHash = classLoaderFingerprint.a().b();
            visitor.onClassLoader(fingerprint, mojoTypeName, mojoImplVersionHash);
            classLoaderFingerprint.accept(new FingerprintTreeVisitor(visitor, classLoaderFingerprint.c()));
        }
    }

    /**
     * Uses depth to frame each top-level item with startRoot and endRoot. Example: root directory
     * /a holding file /a/x gives startRoot(/a), enterDirectory(/a), file(/a/x), exitDirectory,
     * endRoot. A file visited at depth zero is framed on its own.
     */
    private static class FingerprintTreeVisitor implements FileSystemSnapshotVisitor {
        private final FingerprintListener listener;
        private final Map<String, org.a.c.b.c> fingerprints;
        private int depth;

        private FingerprintTreeVisitor(FingerprintListener listener, Map<String, org.a.c.b.c> fingerprints) {
            this.listener = listener;
            this.fingerprints = fingerprints;
        }

        @Override
        public boolean preVisitDirectory(org.a.c.g.DirectorySnapshot snapshot) {
            // The post-increment tests the old depth, so only the outermost directory opens a
            // root, and it does so before its enterDirectory.
            if (depth++ == 0) {
                listener.startRoot(snapshot.getAbsolutePath(), snapshot.getName());
            }
            listener.enterDirectory(snapshot.getAbsolutePath(), snapshot.getName());
            return true;
        }

        @Override
        public void visitFile(org.a.c.g.FileSystemLocationSnapshot snapshot) {
            String path = snapshot.getAbsolutePath();
            String name = snapshot.getName();
            org.a.c.b.c fingerprint = fingerprints.get(path);
            // A path missing from the map produces no event at all, not even a root frame for a
            // top-level file.
            if (fingerprint == null) {
                return;
            }
            String normalizedPath = fingerprint.a();
            org.a.c.c.ContentHash hash = fingerprint.b();
            boolean isRoot = depth == 0;
            if (isRoot) {
                listener.startRoot(path, name);
            }
            listener.file(path, normalizedPath, name, hash.toByteArray());
            if (isRoot) {
                listener.endRoot();
            }
        }

        @Override
        public void postVisitDirectory(org.a.c.g.DirectorySnapshot directorySnapshot) {
            listener.exitDirectory();
            // The pre-decrement undoes the increment in preVisitDirectory, so endRoot follows only
            // the outermost directory's exitDirectory.
            if (--depth == 0) {
                listener.endRoot();
            }
        }
    }
}
