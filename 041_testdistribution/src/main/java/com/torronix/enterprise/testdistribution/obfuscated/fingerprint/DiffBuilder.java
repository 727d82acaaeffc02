/*
 * Collects path hashes into three lists, and build passes them to a Diff constructor that copies
 * them into sets. Every add method throws NullPointerException on a null element, with a message
 * naming the list, and returns this for chaining. The add methods append, so duplicates stay in
 * the lists until Diff collapses them. The methods named added, changed and deleted clear their
 * list first, so they replace its contents.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DiffBuilder {
    /**
     * Package-private so the Diff constructor can read the lists directly. The builder itself
     * never copies them.
     */
    List<PathHash> added = new ArrayList();
    List<PathHash> changed = new ArrayList();
    List<PathHash> deleted = new ArrayList();

    DiffBuilder() {
    }

    /**
     * Appends the instance's three sets to whatever the builder already holds, rather than
     * replacing it.
     */
    public final DiffBuilder from(SelectionDiff.TestSetDiff instance) {
        Objects.requireNonNull(instance, "instance");
        this.addAllAdded(instance.getAdded());
        this.addAllChanged(instance.getChanged());
        this.addAllDeleted(instance.getDeleted());
        return this;
    }

    public final DiffBuilder addAdded(PathHash element) {
        this.added.add(Objects.requireNonNull(element, "added element"));
        return this;
    }

    public final DiffBuilder addAdded(PathHash... elements) {
        for (PathHash element : elements) {
            // If a null appears partway through the array, the elements before it stay added.
            this.added.add(Objects.requireNonNull(element, "added element"));
        }

        return this;
    }

    public final DiffBuilder added(Iterable<? extends PathHash> elements) {
        // Clearing first means added(x) replaces the list, while addAllAdded(x) appends to it.
        this.added.clear();
        return this.addAllAdded(elements);
    }

    public final DiffBuilder addAllAdded(Iterable<? extends PathHash> elements) {
        for (PathHash element : elements) {
            this.added.add(Objects.requireNonNull(element, "added element"));
        }

        return this;
    }

    public final DiffBuilder addChanged(PathHash element) {
        this.changed.add(Objects.requireNonNull(element, "changed element"));
        return this;
    }

    public final DiffBuilder addChanged(PathHash... elements) {
        for (PathHash element : elements) {
            this.changed.add(Objects.requireNonNull(element, "changed element"));
        }

        return this;
    }

    public final DiffBuilder changed(Iterable<? extends PathHash> elements) {
        this.changed.clear();
        return this.addAllChanged(elements);
    }

    public final DiffBuilder addAllChanged(Iterable<? extends PathHash> elements) {
        for (PathHash element : elements) {
            this.changed.add(Objects.requireNonNull(element, "changed element"));
        }

        return this;
    }

    public final DiffBuilder addDeleted(PathHash element) {
        this.deleted.add(Objects.requireNonNull(element, "deleted element"));
        return this;
    }

    public final DiffBuilder addDeleted(PathHash... elements) {
        for (PathHash element : elements) {
            this.deleted.add(Objects.requireNonNull(element, "deleted element"));
        }

        return this;
    }

    public final DiffBuilder deleted(Iterable<? extends PathHash> elements) {
        this.deleted.clear();
        return this.addAllDeleted(elements);
    }

    public final DiffBuilder addAllDeleted(Iterable<? extends PathHash> elements) {
        for (PathHash element : elements) {
            this.deleted.add(Objects.requireNonNull(element, "deleted element"));
        }

        return this;
    }

    /**
     * Each call makes a new Diff and leaves the builder usable. Building twice without changes
     * gives two equal Diffs.
     */
    public SelectionDiff.TestSetDiff build() {
        return new Diff(this);
    }
}
