/*
 * Captures which mojo implementation ran: a platform hash, the mojo type name and a fingerprint of
 * its class loader, combined once into a single hash when the instance is created. When that
 * combination cannot be hashed, the hash is null. appendToHasher then marks any hasher it feeds as
 * invalid, so the failure carries into every hash built from this value.
 */
package com.torronix.maven.caching.goal;

import com.torronix.nullability.Nullable;

import org.snapshotting.core.fingerprint.FileCollectionFingerprint;
import org.snapshotting.core.hash.HashCode;
import org.snapshotting.core.hash.HashableValue;
import org.snapshotting.core.hash.Hasher;
import org.snapshotting.core.hash.Hashing;

public class ImplementationFingerprint implements HashableValue {

    public static ImplementationFingerprint create(
        HashCode platformHash,
        String mojoTypeName,
        FileCollectionFingerprint classLoaderFingerprint
    ) {
        // The combined hash is worked out before construction, so each instance holds a fixed
        // value and never hashes again.
        HashCode hashCode = computeHash(platformHash, mojoTypeName, classLoaderFingerprint);
        return new ImplementationFingerprint(hashCode, platformHash, mojoTypeName, classLoaderFingerprint);
    }

    // Returns null when the hasher ended up invalid.
    @Nullable
    private static HashCode computeHash(
        HashCode platformHash,
        String mojoTypeName,
        FileCollectionFingerprint classLoaderFingerprint) {
        // Feeds the platform hash, the type name and then the class-loader hash in this fixed
        // order; reordering them would change every resulting hash.
        Hasher hasher = Hashing.newHasher();
        hasher.putHash(platformHash);
        hasher.putString(mojoTypeName);
        hasher.putHash(classLoaderFingerprint.getHash());
        return hasher.isValid() ? hasher.hash() : null;
    }

    @Nullable
    private final HashCode hash;
    private final HashCode platformHash;
    private final String mojoTypeName;
    private final FileCollectionFingerprint classLoaderFingerprint;

    private ImplementationFingerprint(
        @Nullable HashCode hash,
        HashCode platformHash,
        String mojoTypeName,
        FileCollectionFingerprint classLoaderFingerprint
    ) {
        this.hash = hash;
        this.platformHash = platformHash;
        this.mojoTypeName = mojoTypeName;
        this.classLoaderFingerprint = classLoaderFingerprint;
    }

    @Nullable
    public HashCode getHash() {
        return hash;
    }

    @Override
    public void appendToHasher(Hasher hasher) {
        // A null hash means the implementation could not be identified; marking the caller's
        // hasher invalid, rather than skipping this value, stops that hasher from yielding a hash
        // that leaves the implementation out.
        if (hash == null) {
            hasher.markInvalid("was loaded with an unknown classloader (class '" + getMojoTypeName() + "').");
        } else {
            hasher.putHash(hash);
        }
    }

    public HashCode getPlatformHash() {
        return platformHash;
    }

    public String getMojoTypeName() {
        return mojoTypeName;
    }

    public FileCollectionFingerprint getClassLoaderFingerprint() {
        return classLoaderFingerprint;
    }
}
