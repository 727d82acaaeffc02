/*
 * Identity key for one fingerprinted file property: its hash, its normalization strategy and the
 * roots it covers, held both as root keys and as the ids those roots were given. It is used to
 * look up or assign an id, so each distinct property is reported once.
 */
package com.torronix.maven.scan.extension.internal.capture.goalinputs;

import com.torronix.scan.plugin.internal.ids.IdKey;
import com.torronix.scan.plugin.internal.ids.KeySpec;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

final class FilePropertyKey implements IdKey {

    /**
     * Compared by content with Arrays.equals and hashed with Arrays.hashCode, since arrays
     * otherwise use identity.
     */
    private final byte[] hash;
    private final String normalization;
    private final List<Long> rootIds;
    private final List<FilePropertyRootKey> roots;

    FilePropertyKey(byte[] hash, String normalization, List<Long> rootIds, List<FilePropertyRootKey> roots) {
        this.hash = hash;
        this.normalization = normalization;
        this.rootIds = rootIds;
        this.roots = roots;
    }

    @Override
    public void writeTo(KeySpec spec) {
        // The hash, normalization and each root's ref and hash are written, so properties that
        // differ in any of them get different keys.
        spec.put(hash);
        spec.put(normalization);
        // The root count goes first, so the end of this list is marked in the key data.
        spec.put(roots.size());
        for (FilePropertyRootKey root : roots) {
            spec.put(root.root);
            spec.put(root.rootHash);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FilePropertyKey that = (FilePropertyKey) o;
        if (!Arrays.equals(hash, that.hash)) return false;
        if (!Objects.equals(normalization, that.normalization)) return false;
        if (!roots.equals(that.roots)) return false;
        // Equality matches hashCode: both use the hash contents, the normalization, the roots and
        // the root ids.
        return rootIds.equals(that.rootIds);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(hash);
        result = 31 * result + (normalization != null ? normalization.hashCode() : 0);
        result = 31 * result + roots.hashCode();
        result = 31 * result + rootIds.hashCode();
        return result;
    }

}
