package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

@Generated(from = "MustRunCriteria", generator = "Immutables")
@SuppressFBWarnings
final class MustRunCriteriaImpl implements MustRunCriteria {
    private final Set<String> includeClasses;
    private final Set<String> includeAnnotationClasses;

    private MustRunCriteriaImpl() {
        this.includeClasses = null;
        this.includeAnnotationClasses = null;
    }

    private MustRunCriteriaImpl(
        Iterable<String> includeClasses,
        Iterable<String> includeAnnotationClasses) {
        this.includeClasses = createUnmodifiableSet(createSafeList(includeClasses, true, false));
        this.includeAnnotationClasses = createUnmodifiableSet(createSafeList(includeAnnotationClasses, true, false));
    }

    @Override
    public Set<String> getIncludeClasses() {
        return includeClasses;
    }

    @Override
    public Set<String> getIncludeAnnotationClasses() {
        return includeAnnotationClasses;
    }

    /**
     * This instance is equal to all instances of {@code MustRunCriteriaImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof MustRunCriteriaImpl
            && equalTo(0, (MustRunCriteriaImpl) another);
    }

    private boolean equalTo(int synthetic, MustRunCriteriaImpl another) {
        return includeClasses.equals(another.includeClasses)
            && includeAnnotationClasses.equals(another.includeAnnotationClasses);
    }

    /**
     * Computes a hash code from attributes: {@code includeClasses}, {@code includeAnnotationClasses}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + includeClasses.hashCode();
        h += (h << 5) + includeAnnotationClasses.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code MustRunCriteria} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MustRunCriteria{");
        builder.append("includeClasses=").append(includeClasses);
        builder.append(", ");
        builder.append("includeAnnotationClasses=").append(includeAnnotationClasses);
        return builder.append("}").toString();
    }

    /**
     * Construct a new immutable {@code MustRunCriteria} instance.
     * @param includeClasses The value for the {@code includeClasses} attribute
     * @param includeAnnotationClasses The value for the {@code includeAnnotationClasses} attribute
     * @return An immutable MustRunCriteria instance
     */
    public static MustRunCriteria of(Set<String> includeClasses, Set<String> includeAnnotationClasses) {
        return of((Iterable<String>) includeClasses, (Iterable<String>) includeAnnotationClasses);
    }

    /**
     * Construct a new immutable {@code MustRunCriteria} instance.
     * @param includeClasses The value for the {@code includeClasses} attribute
     * @param includeAnnotationClasses The value for the {@code includeAnnotationClasses} attribute
     * @return An immutable MustRunCriteria instance
     */
    public static MustRunCriteria of(Iterable<String> includeClasses, Iterable<String> includeAnnotationClasses) {
        return new MustRunCriteriaImpl(includeClasses, includeAnnotationClasses);
    }

    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) continue;
            if (checkNulls) Objects.requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }


    private static <T> Set<T> createUnmodifiableSet(List<T> list) {
        switch (list.size()) {
        case 0: return Collections.emptySet();
        case 1: return Collections.singleton(list.get(0));
        default:
            Set<T> set = new LinkedHashSet<>(list.size());
            set.addAll(list);
            return Collections.unmodifiableSet(set);
        }
    }
}
