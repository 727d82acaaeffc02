/*
 * Mutable holder whose setters fill three path-hash sets, which Diff.fromJson then copies into an
 * immutable Diff.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import java.util.Collections;
import java.util.Set;

final class DiffJson implements SelectionDiff.TestSetDiff {
    /**
     * Each set starts empty, so a setter that is never called still leaves a usable empty set.
     */
    Set<PathHash> added = Collections.emptySet();
    Set<PathHash> changed = Collections.emptySet();
    Set<PathHash> deleted = Collections.emptySet();

    public void setAdded(Set<PathHash> added) {
        this.added = added;
    }

    public void setChanged(Set<PathHash> changed) {
        this.changed = changed;
    }

    public void setDeleted(Set<PathHash> deleted) {
        this.deleted = deleted;
    }

    /**
     * The getters throw UnsupportedOperationException, so Diff.fromJson reads the fields directly.
     */
    @Override
    public Set<PathHash> getAdded() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Set<PathHash> getChanged() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Set<PathHash> getDeleted() {
        throw new UnsupportedOperationException();
    }
}
