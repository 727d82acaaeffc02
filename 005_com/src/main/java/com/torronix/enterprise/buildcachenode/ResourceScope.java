/*
 * Describes which auth resources a scope includes, in one of three shapes: every resource, a
 * non-empty set, or none. The factory methods choose the shape and turn an empty set into
 * NoResources, so SomeResources never holds an empty set. intersection combines two scopes case by
 * case. Each shape answers membership, whether it is everything or nothing, and whether it covers
 * another scope.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.collect.ImmutableSet;
import com.torronix.enterprise.auth.resource.AuthResource;

import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public sealed interface ResourceScope<R extends AuthResource> permits
    ResourceScope.AllResources,
    ResourceScope.SomeResources,
    ResourceScope.NoResources {

    /**
     * Matches every resource; instances are interchangeable because equality depends on class
     * alone.
     */
    final class AllResources<R extends AuthResource> implements ResourceScope<R> {
        private AllResources() {}

        @Override
        public boolean contains(R resource) {
            return true;
        }

        @Override
        public boolean isEverything() {
            return true;
        }

        @Override
        public boolean isNothing() {
            return false;
        }

        /**
         * Covers any other scope, including another everything scope.
         */
        @Override
        public boolean covers(ResourceScope<R> resources) {
             return true;
        }

        @Override
        public boolean equals(Object obj) {
            return obj == this || obj != null && obj.getClass() == this.getClass();
        }

        @Override
        public int hashCode() {
            // Constant hash, the same value NoResources uses; equals still tells them apart by
            // class.
            return 1;
        }

        @Override
        public String toString() {
            return "Everything";
        }
    }
    final class SomeResources<R extends AuthResource> implements ResourceScope<R> {
        private final Set<R> resources;

        private SomeResources(Set<R> resources) {
            // An empty set is refused so that an empty selection is always a NoResources; the of()
            // factories send empty sets there first.
            if (resources.isEmpty()) {
                throw new IllegalArgumentException("Resources must not be empty - Nothing should be used instead.");
            }
            this.resources = resources;
        }

        public Set<R> resources() {
            return resources;
        }

        @Override
        public boolean contains(R resource) {
            return resources.contains(resource);
        }

        @Override
        public boolean isEverything() {
            return false;
        }

        @Override
        public boolean isNothing() {
            // Always false here, because the constructor refuses empty sets.
            return resources.isEmpty();
        }

        @Override
        public boolean covers(ResourceScope<R> otherResources) {
            // Example: {a,b} covers {a} and covers Nothing, but {a} does not cover {a,b}, and no
            // set covers Everything.
            return switch (otherResources) {
                case AllResources<R> all -> { yield false; }
                case NoResources<R> none -> { yield true; }
                case SomeResources<R> some -> { yield resources.containsAll(some.resources); }
            };
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (obj == null || obj.getClass() != this.getClass()) return false;
            // Unchecked cast; the class check above makes it a SomeResources, and equality then
            // rests on the two sets alone.
            var that = (SomeResources<R>) obj;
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
    final class NoResources<R extends AuthResource> implements ResourceScope<R> {
        private NoResources() {}

        @Override
        public boolean contains(R resource) {
            return false;
        }

        @Override
        public boolean isEverything() {
            return false;
        }

        @Override
        public boolean isNothing() {
            return true;
        }

        @Override
        public boolean covers(ResourceScope<R> resources) {
            // Returns false for every argument, including another NoResources.
            return false;
        }

        @Override
        public boolean equals(Object obj) {
            return obj == this || obj != null && obj.getClass() == this.getClass();
        }

        @Override
        public int hashCode() {
            return 1;
        }

        @Override
        public String toString() {
            return "Nothing";
        }
    }

    boolean contains(R resource);
    boolean isEverything();
    boolean isNothing();
    boolean covers(ResourceScope<R> resources);

    /**
     * Delegates to the static intersection with this scope as the left side.
     */
    default ResourceScope<R> intersect(ResourceScope<R> otherResources) {
        return intersection(this, otherResources);
    }

    /**
     * Builds a fresh instance on each call, so callers compare scopes with equals, not ==.
     */
    static <R extends AuthResource> ResourceScope<R> everything() {
        return new AllResources<>();
    }

    /**
     * The set decides the shape: empty gives NoResources, anything else wraps the given set in
     * SomeResources.
     */
    static <R extends AuthResource> ResourceScope<R> of(Set<R> resources) {
        if (resources.isEmpty()) {
            return new NoResources<>();
        } else {
            return new SomeResources<>(resources);
        }
    }

    static <R extends AuthResource> ResourceScope<R> of(Iterable<R> resources) {
        // Copies into an ImmutableSet first, which also drops duplicate elements from the
        // iterable.
        return of(ImmutableSet.copyOf(resources));
    }

    /**
     * Everything on the left returns the right scope unchanged, Nothing on either side gives
     * Nothing, and Everything on the right returns the left scope.
     */
    static <R extends AuthResource> ResourceScope<R> intersection(ResourceScope<R> leftResources, ResourceScope<R> rightResources) {
        return switch (leftResources) {
            case AllResources<R> all -> {
                yield rightResources;
            }
            case NoResources<R> none -> {
                yield nothingInstance();
            }
            case SomeResources<R> left -> {
                yield switch (rightResources) {
                    case AllResources<R> all -> {
                        yield leftResources;
                    }
                    case NoResources<R> none -> {
                        yield nothingInstance();
                    }
                    // Keeps the left elements that the right scope contains and goes back through
                    // of(), so {a,b} with {b,c} gives {b}, while {a} with {c} gives Nothing and
                    // not an empty SomeResources.
                    case SomeResources<R> right ->
                        of(ImmutableSet.copyOf(left.resources()).stream()
                            .filter(right::contains)
                            .collect(Collectors.toSet()));
                };
            }
        };
    }

    @SafeVarargs
    static <R extends AuthResource> ResourceScope<R> of(R... resources) {
        // Set.of rejects duplicates and nulls, so of(a, a) throws; calling it with no arguments
        // gives Nothing.
        return of(Set.of(resources));
    }

    static <R extends AuthResource> ResourceScope<R> nothing() {
        return new NoResources<>();
    }

    static <R extends AuthResource> ResourceScope<R> nothingInstance() {
        return new NoResources<>();
    }
}
