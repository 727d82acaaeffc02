/*
 * Models a set of authorization resources in three closed forms: Everything, which contains any
 * resource; SomeResources, a concrete set; and NoResources. The static factories choose the form,
 * so an empty input becomes NoResources, and SomeResources rejects an empty set when it is built.
 * intersection and the switch-based containsAll rely on the sealed hierarchy to cover every form
 * without a default branch. Both short-circuit on Everything and NoResources, and only two
 * concrete sets need real set work.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableSet;
import com.torronix.enterprise.auth.resource.AuthResource;

import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public sealed interface AuthResources<R extends AuthResource> {

    static <R extends AuthResource> AuthResources<R> everything() {
        return new Everything<>();
    }

    /**
     * The set is stored without being copied. An empty set yields NoResources instead of reaching
     * the SomeResources constructor, which would throw.
     */
    static <R extends AuthResource> AuthResources<R> of(Set<R> resources) {
        return resources.isEmpty()
            ? none()
            : new SomeResources<>(resources);
    }

    /**
     * ImmutableSet.copyOf drops duplicates and takes a snapshot, then of(Set) applies the empty
     * check.
     */
    static <R extends AuthResource> AuthResources<R> of(Iterable<R> resources) {
        return of(ImmutableSet.copyOf(resources));
    }

    static <R extends AuthResource> AuthResources<R> intersection(
        AuthResources<R> leftResources,
        AuthResources<R> rightResources
    ) {
        // Everything acts as the identity and NoResources absorbs the other side. Example: {a, b}
        // with {b, c} keeps only b and returns SomeResources{b}; {a} with {c} filters to an empty
        // set, which of turns into NoResources.
        return switch (leftResources) {
            case Everything<R> ignored -> rightResources;
            case NoResources<R> ignored -> nothing();
            case SomeResources<R> leftResourcesNonEmpty -> switch (rightResources) {
                case Everything<R> ignored -> leftResourcesNonEmpty;
                case NoResources<R> ignored -> nothing();
                case SomeResources<R> rightResourcesNonEmpty -> of(ImmutableSet.copyOf(leftResourcesNonEmpty.getResources())
                    .stream()
                    .filter(rightResourcesNonEmpty::contains)
                    .collect(Collectors.toSet()));
            };
        };
    }

    @SuppressWarnings("unused")
    @SafeVarargs
    static <R extends AuthResource> AuthResources<R> of(R... resources) {
        // Set.of rejects duplicate or null elements with an exception, so of(a, a) fails instead
        // of collapsing to one element.
        return of(Set.of(resources));
    }

    /**
     * Gives the same result as nothing(). Each call builds a new NoResources, which still equals
     * any other instance by class.
     */
    static <R extends AuthResource> AuthResources<R> none() {
        return nothing();
    }

    static <R extends AuthResource> AuthResources<R> nothing() {
        return new NoResources<>();
    }

    boolean contains(R resource);

    @SuppressWarnings("unused")
    boolean isUniversal();

    @SuppressWarnings("unused")
    boolean isEmpty();

    boolean containsAll(AuthResources<R> resources);

    boolean anyMatch(Predicate<R> predicate);

    default AuthResources<R> intersect(AuthResources<R> otherResources) {
        return AuthResources.intersection(this, otherResources);
    }

    /**
     * The universal set: every query answers true, including anyMatch, which returns true without
     * calling the predicate.
     */
    final class Everything<R extends AuthResource> implements AuthResources<R> {

        Everything() {
        }

        @Override
        public boolean contains(R resource) {
            return true;
        }

        @Override
        public boolean isUniversal() {
            return true;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean containsAll(AuthResources<R> resources) {
            return true;
        }

        @Override
        public boolean anyMatch(Predicate<R> predicate) {
            return true;
        }

        /**
         * Instances carry no state, so equality is decided by class alone and the hash is a
         * constant.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (obj == null || obj.getClass() != this.getClass()) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 1;
        }

        public String toString() {
            return "Everything";
        }
    }

    /**
     * A concrete resource set; the backing set is the one passed in, not a copy.
     */
    final class SomeResources<R extends AuthResource> implements AuthResources<R> {
        private final Set<R> resources;

        SomeResources(Set<R> resources) {
            // Empty sets must be represented by NoResources, so isEmpty on this class is false for
            // any set accepted here.
            if (resources.isEmpty()) {
                throw new IllegalArgumentException("Resources must not be empty - Nothing should be used instead.");
            }
            this.resources = resources;
        }

        @Override
        public boolean contains(R resource) {
            return resources.contains(resource);
        }

        @Override
        public boolean isUniversal() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return resources.isEmpty();
        }

        @Override
        public boolean containsAll(AuthResources<R> resources) {
            // A finite set never covers Everything, and it always covers an empty set. Two
            // concrete sets compare element-wise: {a, b} contains all of {b} but not {b, c}.
            return switch(resources) {
                case Everything<R> ignored -> false;
                case NoResources<R> ignored -> true;
                case SomeResources<R> someResources -> this.resources.containsAll(someResources.resources);
            };
        }

        @Override
        public boolean anyMatch(Predicate<R> predicate) {
            return resources.stream().anyMatch(predicate);
        }

        public Set<R> getResources() {
            return resources;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (obj == null || obj.getClass() != this.getClass()) return false;
            var that = (SomeResources) obj;
            return Objects.equals(this.resources, that.resources);
        }

        @Override
        public int hashCode() {
            return Objects.hash(resources);
        }

        @Override
        public String toString() {
            return "Resources[" +
                "resources=" + resources +
                ']';
        }
    }

    /**
     * The empty set: contains and anyMatch are false for any input.
     */
    final class NoResources<R extends AuthResource> implements AuthResources<R> {

        NoResources() {
        }

        @Override
        public boolean contains(R resource) {
            return false;
        }

        @Override
        public boolean isUniversal() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public boolean containsAll(AuthResources<R> resources) {
            // Only another empty form is covered, so Everything or any SomeResources gives false.
            return resources.isEmpty();
        }

        @Override
        public boolean anyMatch(Predicate<R> predicate) {
            return false;
        }

        @Override
        public boolean equals(Object obj) {
            // Stateless like Everything. Its constant hash equals Everything's, and the class
            // check in equals still tells the two apart.
            if (obj == this) return true;
            if (obj == null || obj.getClass() != this.getClass()) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 1;
        }

        public String toString() {
            return "Nothing";
        }
    }
}
