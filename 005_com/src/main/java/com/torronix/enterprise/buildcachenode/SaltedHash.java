/*
 * Holds a salted SHA-256 digest of a secret and checks candidate secrets against it. Sha256 makes
 * hashes with either a fresh random salt per call or a fixed salt, and wraps the salt and digest
 * in a SaltedHash. matches later rehashes a candidate with the stored salt and compares the two
 * digests.
 */
package com.torronix.enterprise.buildcachenode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * A secret hashed with a salt: the digest of the salt bytes followed by the secret's UTF-8 bytes.
 */
public final class SaltedHash<A extends SaltedHash.Algorithm> {

    public final A algorithm;
    public final byte[] salt;
    public final byte[] hash;

    public SaltedHash(A algorithm, byte[] salt, byte[] hash) {
        this.algorithm = algorithm;
        this.salt = salt;
        this.hash = hash;
    }

    /**
     * Whether the secret, hashed with this salt, gives this hash.
     */
    public boolean matches(String secret) {
        // Rehashes the candidate with SHA-256 under the stored salt. MessageDigest.isEqual
        // compares in time that does not depend on where the digests first differ.
        return MessageDigest.isEqual(hash, new Algorithm.Sha256(salt).hash(secret).hash);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        SaltedHash<?> that = (SaltedHash<?>) o;
        // Compares the algorithms by class, and the salt and hash by content rather than by array
        // identity.
        return algorithm.getClass() == that.algorithm.getClass() && Arrays.equals(salt, that.salt) && Arrays.equals(hash, that.hash);
    }

    @Override
    public int hashCode() {
        // The algorithm is left out, which stays consistent with equals, because equal objects
        // still get equal codes.
        return 31 * Arrays.hashCode(salt) + Arrays.hashCode(hash);
    }

    public interface Algorithm {

        final class Sha256 implements Algorithm {

            private static final int SALT_LENGTH = 32;
            private static final SecureRandom RANDOM = new SecureRandom();

            /** Hashes with a new random salt each time. */
            public static final Sha256 INSTANCE = new Sha256(null);

            /** Hashes with a constant (all zero) salt, so equal secrets give equal hashes: unsafe for passwords. */
            public static final Sha256 HASHER = new Sha256(new byte[SALT_LENGTH]);

            @Nullable
            private final byte[] constantSalt;

            private Sha256(@Nullable byte[] constantSalt) {
                this.constantSalt = constantSalt;
            }

            public SaltedHash<Sha256> hash(String secret) {
                byte[] salt;
                // A null constant salt means a fresh 32-byte random salt per hash, so equal
                // secrets give different hashes.
                if (constantSalt == null) {
                    salt = new byte[SALT_LENGTH];
                    RANDOM.nextBytes(salt);
                } else {
                    // Cloned so that a returned hash cannot change the shared constant salt
                    // through its public array.
                    salt = constantSalt.clone();
                }
                try {
                    // A new digest is made per call, since MessageDigest instances hold state and
                    // are not thread-safe.
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    digest.update(salt);
                    return of(salt, digest.digest(secret.getBytes(StandardCharsets.UTF_8)));
                } catch (NoSuchAlgorithmException e) {
                    // Every Java platform must provide SHA-256, so this is not expected to happen.
                    throw new IllegalStateException(e);
                }
            }

            public SaltedHash<Sha256> of(byte[] salt, byte[] hash) {
                return new SaltedHash<>(INSTANCE, salt, hash);
            }
        }
    }

}
