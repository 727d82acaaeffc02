/*
 * Holds three immutable sets of path hashes, named added, changed and deleted. Instances come from
 * three places: of copies each iterable and throws on a null element; DiffBuilder.build passes its
 * lists straight to a constructor; fromJson sends a DiffJson's sets through a builder. Each set
 * keeps elements in the order first seen and drops duplicates. equals and hashCode compare all
 * three sets.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class Diff implements SelectionDiff.TestSetDiff {
    private final Set<PathHash> added;
    private final Set<PathHash> changed;
    private final Set<PathHash> deleted;

    private Diff() {
        this.added = null;
        this.changed = null;
        this.deleted = null;
    }

    private Diff(Iterable<? extends PathHash> added, Iterable<? extends PathHash> changed, Iterable<? extends PathHash> deleted) {
        // createSafeList is called with checkNulls true and skipNulls false, so the first null
        // element throws NullPointerException instead of being dropped.
        this.added = createUnmodifiableSet(createSafeList(added, true, false));
        this.changed = createUnmodifiableSet(createSafeList(changed, true, false));
        this.deleted = createUnmodifiableSet(createSafeList(deleted, true, false));
    }

    Diff(DiffBuilder builder) {
        // The builder's add methods already reject nulls, so its lists go straight to
        // createUnmodifiableSet. That call copies each list into a new set, so later edits to the
        // builder do not reach this Diff.
        this.added = createUnmodifiableSet(builder.added);
        this.changed = createUnmodifiableSet(builder.changed);
        this.deleted = createUnmodifiableSet(builder.deleted);
    }

    @Override
    public Set<PathHash> getAdded() {
        return this.added;
    }

    @Override
    public Set<PathHash> getChanged() {
        return this.changed;
    }

    @Override
    public Set<PathHash> getDeleted() {
        return this.deleted;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof Diff && this.equalTo(0, (Diff) another);
        }
    }

    private boolean equalTo(int synthetic, Diff another) {
        return this.added.equals(another.added) && this.changed.equals(another.changed) && this.deleted.equals(another.deleted);
    }

    @Override
    public int hashCode() {
        // Each step sets h to 33*h plus one set's hash. For example, with all three set hashes
        // equal to 0, the result is 5381*33*33*33 = 193376997.
        int h = 5381;
        h += (h << 5) + this.added.hashCode();
        h += (h << 5) + this.changed.hashCode();
        h += (h << 5) + this.deleted.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Diff{added=" + this.added + ", changed=" + this.changed + ", deleted=" + this.deleted + "}";
    }

    static Diff fromJson(DiffJson json) {
        DiffBuilder builder = builder();
        // An unset field keeps DiffJson's default empty set. Only a set explicitly set to null is
        // skipped here, and it ends up empty.
        if (json.added != null) {
            builder.addAllAdded(json.added);
        }

        if (json.changed != null) {
            builder.addAllChanged(json.changed);
        }

        if (json.deleted != null) {
            builder.addAllDeleted(json.deleted);
        }

        // The cast holds because build always returns a new Diff.
        return (Diff) builder.build();
    }

    /**
     * The casts select the Iterable overload. Without them, this call would resolve to this same
     * method and recurse.
     */
    public static SelectionDiff.TestSetDiff of(Set<PathHash> added, Set<PathHash> changed, Set<PathHash> deleted) {
        return of((Iterable<? extends PathHash>) added, (Iterable<? extends PathHash>) changed, (Iterable<? extends PathHash>) deleted);
    }

    public static SelectionDiff.TestSetDiff of(Iterable<? extends PathHash> added, Iterable<? extends PathHash> changed, Iterable<? extends PathHash> deleted) {
        return new Diff(added, changed, deleted);
    }

    public static DiffBuilder builder() {
        return new DiffBuilder();
    }

    /**
     * Copies the iterable into a new list. An empty Collection returns the shared empty list
     * early. checkNulls makes a null element throw; skipNulls drops it. skipNulls is tested first,
     * so it wins when both flags are set.
     */
    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList list;
        if (iterable instanceof Collection) {
            int size = ((Collection) iterable).size();
            if (size == 0) {
                return Collections.emptyList();
            }

            list = new ArrayList();
        } else {
            list = new ArrayList();
        }

        for (T element : iterable) {
            if (skipNulls && element == null) {
                continue;
            }

            if (checkNulls) {
                Objects.requireNonNull(element, "element");
            }

            list.add(element);
        }

        return list;
    }

    private static <T> Set<T> createUnmodifiableSet(List<T> list) {
        // Sizes 0 and 1 use the JDK's compact empty and singleton sets. Larger lists go through a
        // LinkedHashSet, which keeps first-seen order and collapses duplicates; for example, [a,
        // b, a] becomes {a, b}.
        switch (list.size()) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(list.get(0));
            default:
                Set<T> set = new LinkedHashSet(list.size());
                set.addAll(list);
                return Collections.unmodifiableSet(set);
        }
    }
}
