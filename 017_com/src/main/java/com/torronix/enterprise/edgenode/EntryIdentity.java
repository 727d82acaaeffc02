package com.torronix.enterprise.edgenode;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * An entry's catalog identity: the PURL components of the entry, in lower case, and all the digests of the entry.
 */
public final class EntryIdentity {

    private final String type;
    private final @bqs String namespace;
    private final String name;
    private final String version;
    private final Set<Digest> digests;

    /**
     * @param purlType PURL type of the entry
     * @param purlNamespace PURL namespace of the entry or {@code null}
     * @param purlName PURL name of the entry
     * @param purlVersion PURL version of the entry
     * @param digests Set of entry digests
     */
    public EntryIdentity(String purlType, @bqs String purlNamespace, String purlName, String purlVersion, Collection<Digest> digests) {
        // All PURL parts are lower-cased, so equality and hash ignore case. A null type, name or
        // version throws NullPointerException.
        this.type = normalize(purlType);
        // A blank namespace is stored as null, so blank and absent namespaces compare equal and
        // toString leaves out that segment.
        this.namespace = purlNamespace == null || purlNamespace.isBlank() ? null : normalize(purlNamespace);
        this.name = normalize(purlName);
        this.version = normalize(purlVersion);
        // The copy keeps the caller's iteration order, drops duplicates by Digest.equals, and does
        // not follow later changes to the given collection.
        this.digests = Collections.unmodifiableSet(new LinkedHashSet<>(digests));
    }

    private static String normalize(String value) {
        return value.toLowerCase(Locale.ROOT);
    }

    /**
     * @return type of the entry PURL
     */
    public String getType() {
        return type;
    }

    /**
     * @return namespace of the entry PURL or {@code null} if not set
     */
    public @bqs String getNamespace() {
        return namespace;
    }

    /**
     * @return name of the entry PURL
     */
    public String getName() {
        return name;
    }

    /**
     * @return version of the entry PURL
     */
    public String getVersion() {
        return version;
    }

    /**
     * @return set of entry digests
     */
    public Set<Digest> getDigests() {
        return digests;
    }

    /**
     * Estimates the entity size: the lengths of the type, namespace, name and version strings plus the byte
     * length of each digest.
     * @return the estimated size
     */
    public long estimateSize() {
        // Counts characters rather than encoded bytes. For type "maven", no namespace, name
        // "guava", version "1.0" and one SHA-256 digest: 5 + 5 + 3 + 32 = 45.
        long estimate =
            type.length() + name.length() + version.length() + (namespace == null ? 0 : namespace.length());
        for (Digest digest : digests) {
            estimate += digest.getAlgorithm().getByteLength();
        }
        return estimate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EntryIdentity)) {
            return false;
        }
        EntryIdentity other = (EntryIdentity) o;
        // Digest sets compare by content, whatever their iteration order.
        return type.equals(other.type) &&
            Objects.equals(namespace, other.namespace) &&
            name.equals(other.name) &&
            version.equals(other.version) &&
            digests.equals(other.digests);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, namespace, name, version, digests);
    }

    @Override
    public String toString() {
        return "EntryIdentity{"
            + "pkg:"
            + type + '/' + (namespace == null ? "" : namespace + '/') + name + '@' + version
            + ", digests=" + digests
            + '}';
    }

}
