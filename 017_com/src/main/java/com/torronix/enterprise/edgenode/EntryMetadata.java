/*
 * Holds an entry's creation time, optional type and optional identity as an immutable value, with
 * a size estimate and field-by-field equality.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

import java.time.Instant;
import java.util.Objects;

@KeepProperties
public class EntryMetadata {

    /**
     * Fixed part of the serialized size, to which serializedSize adds the identity's estimate.
     */
    public static final long SERIALIZED_BYTE_SIZE = 32;

    public final Instant creationTime;

    @MaybeNull
    public final String entryType;

    @MaybeNull
    public final EntryIdentity identity;

    public EntryMetadata(Instant creationTime) {
        this(creationTime, null);
    }

    public EntryMetadata(Instant creationTime, @MaybeNull String entryType) {
        this(creationTime, entryType, null);
    }

    /**
     * @param creationTime the creation time
     * @param entryType the entry type
     * @param identity the entry identity
     */
    public EntryMetadata(Instant creationTime, @MaybeNull String entryType, @MaybeNull EntryIdentity identity) {
        this.creationTime = creationTime;
        this.entryType = entryType;
        this.identity = identity;
    }

    /**
     * Adds the identity's estimateSize to the fixed 32 bytes, so with no identity the result is
     * exactly 32.
     */
    public long serializedSize() {
        long identitySize = identity == null ? 0 : identity.estimateSize();
        return SERIALIZED_BYTE_SIZE + identitySize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so an instance of a subclass never equals a plain
        // EntryMetadata.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EntryMetadata other = (EntryMetadata) o;
        return Objects.equals(creationTime, other.creationTime)
            && Objects.equals(entryType, other.entryType)
            && Objects.equals(identity, other.identity);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances share a hash, and
        // null type or identity are accepted.
        return Objects.hash(creationTime, entryType, identity);
    }

}
