/*
 * Places a FingerprintCache between the snapshot hashers and their results. Each request is keyed
 * by the delegate's hash, the snapshot's content hash and a configuration hash, and the cache
 * either returns a stored value for that key or runs the delegate. The configuration hash is
 * computed once in the constructor from the library version and the normalized ignore settings.
 * Changing any of those settings therefore yields new keys, so values cached under the old
 * settings are not reused.
 */
package com.torronix.maven.cache.extension.fingerprint;

import java.util.SortedMap;
import java.util.SortedSet;

import com.torronix.annotations.Nullable;
import com.torronix.maven.cache.extension.cachekey.FingerprintBuilder;
import org.gradle.api.internal.changedetection.state.ResourceSnapshotterCacheService;
import org.gradle.internal.fingerprint.hashing.FileSystemLocationSnapshotHasher;
import org.gradle.internal.fingerprint.hashing.RegularFileSnapshotContext;
import org.gradle.internal.fingerprint.hashing.RegularFileSnapshotContextHasher;
import org.gradle.internal.hash.HashCode;
import org.gradle.internal.hash.Hasher;
import org.gradle.internal.hash.Hashing;
import org.gradle.internal.io.IoSupplier;
import org.gradle.internal.snapshot.FileSystemLocationSnapshot;

class CachingSnapshotHasher implements ResourceSnapshotterCacheService {

    private final FingerprintCache cache;
    private final HashCode configHash;

    CachingSnapshotHasher(
        FingerprintCache cache,
        SortedSet<String> normalizedIgnores,
        SortedMap<String, SortedSet<String>> normalizedPropertyIgnores,
        GradleLibraryVersion gradleLibraryVersion
    ) {
        this.cache = cache;
        this.configHash = computeConfigHash(normalizedIgnores, normalizedPropertyIgnores, gradleLibraryVersion);
    }

    private static HashCode computeConfigHash(
        SortedSet<String> normalizedIgnores,
        SortedMap<String, SortedSet<String>> normalizedPropertyIgnores,
        GradleLibraryVersion gradleLibraryVersion
    ) {
        FingerprintBuilder builder = FingerprintBuilder.create();
        builder.putString(gradleLibraryVersion.toString());
        PropertyFingerprinter.fingerprintValue("normalizedManifestAttributeIgnores", normalizedIgnores).appendToHashBuilder(builder);
        PropertyFingerprinter.fingerprintValue("normalizedPropertiesIgnores", normalizedPropertyIgnores).appendToHashBuilder(builder);
        // An empty Optional from hash becomes an IllegalStateException, because no key can be
        // built without a configuration hash.
        return builder.hash().orElseThrow(() -> new IllegalStateException("Fingerprint should never be invalid"));
    }

    @Override
    public HashCode hashFile(RegularFileSnapshotContext fileSnapshotContext, RegularFileSnapshotContextHasher delegate, HashCode delegateHash) {
        return hashViaCache(fileSnapshotContext.getSnapshot(), delegateHash, () -> delegate.hash(fileSnapshotContext));
    }

    public HashCode hashFile(FileSystemLocationSnapshot snapshot, FileSystemLocationSnapshotHasher delegate, HashCode delegateHash) {
        return hashViaCache(snapshot, delegateHash, () -> delegate.hash(snapshot));
    }

    @Nullable
    private HashCode hashViaCache(FileSystemLocationSnapshot snapshot, HashCode delegateHash, IoSupplier<HashCode> callback) {
        String absolutePath = snapshot.getAbsolutePath();
        // The absolute path is passed to the cache separately and does not take part in the key.
        HashCode key = combineHash(snapshot, delegateHash);
        // IoSupplier.wrap adapts the IOException-throwing callback to the plain Supplier the cache
        // expects.
        return cache.hash(absolutePath, key, IoSupplier.wrap(callback));
    }

    private HashCode combineHash(FileSystemLocationSnapshot snapshot, HashCode delegateHash) {
        Hasher hasher = Hashing.newHasher();
        // The order of the puts is part of the key: swapping them gives different keys and misses
        // every entry persisted by an earlier build.
        hasher.putHash(delegateHash);
        hasher.putHash(snapshot.getHash());
        hasher.putHash(configHash);
        return hasher.hash();
    }

}
