package com.torronix.scan.plugin.internal.fileref;

import com.torronix.scan.eventmodel.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * A cache for compact relative representations of an absolute {@link Path}, based on an enum representing abstract
 * roots of the path.
 * <p>
 * To create a relative reference of an absolute path, the cache first checks if the given path is a subpath of one of
 * its known roots. For instance, if the unit root is {@code /work/unit}, then {@code /work/unit/foo/bar}
 * will be relativized into {@code foo/bar}. If the unit is not under a know root, an absolute reference is created,
 * based on a special root that always yields absolute paths.
 *
 * @param <R> an enumeration of the supported roots.
 * @param <M> target 'model' type of the resulting relativized pointer to the file.
 */
public abstract class RootedPathCache<R extends Enum<R>, M> {

    /**
     * Roots are kept in the builder's iteration order; the constructor copies this view but does
     * not reorder it.
     */
    private final Map<R, Path> rootPaths;
    private final R absoluteRootType;
    private final BiFunction<R, String, M> modelFactory;
    private final Map<String, String> normalizedNames = new HashMap<>();
    private final Map<Path, PathNode<M>> nodeCache = new HashMap<>();

    protected RootedPathCache(Map<R, Path> roots, R absoluteRootType, BiFunction<R, String, M> modelFactory) {
        this.rootPaths = Collections.unmodifiableMap(roots);
        // Each root path is pre-seeded as a RootNode with an empty name, so any path under a root
        // resolves relative to it. A file equal to a root resolves to that root with an empty
        // relative string.
        roots.forEach((root, path) -> this.nodeCache.put(path, new PathNode.RootNode<>(root, modelFactory, "")));
        this.absoluteRootType = absoluteRootType;
        this.modelFactory = modelFactory;
    }


    /**
     * Returns the string representation of the abstract roots associated with this cache.
     *
     * @return a map from root type to the string representation of the root path
     */
    public final Map<R, String> getRootPathStrings() {
        // Collectors.toMap gives a HashMap, so the builder's longest-first order is not kept here;
        // callers that need a stable order sort it themselves.
        return rootPaths.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().toString()));
    }


    /**
     * The path is normalized before lookup, so "a/./b" and "a/x/../b" share one node. Symbolic
     * links are not resolved.
     */
    public final PathNode<M> getNode(File file) {
        return findNode(normalize(file));
    }

    private PathNode<M> findNode(@Nullable Path normalizedAbsolutePathFrom) {
        return getOrCompute(nodeCache, normalizedAbsolutePathFrom, this::createNode);
    }

    /**
     * A null key is passed straight to map.get and create.apply; createNode would throw on it, so
     * the key must be non-null in practice.
     */
    private static <K, V> V getOrCompute(Map<K, V> map, @Nullable K key, Function<? super K, ? extends V> create) {
        // The recursion in createNode changes nodeCache while this lookup is pending, which is why
        // computeIfAbsent is not used here.
        V value = map.get(key);
        if (value == null) {
            value = create.apply(key);
            map.put(key, value);
        }
        return value;
    }

    /**
     * This walks up parent by parent until it finds a cached path, either a seeded root or a path
     * seen before. When nothing matches, it reaches the filesystem root, e.g. "/", and creates an
     * ABSOLUTE-type root named after it.
     */
    private PathNode<M> createNode(Path toFind) {
        Path parentPath = toFind.getParent();
        if (parentPath == null) {
            // The filesystem root becomes the name, so ABSOLUTE references resolve to the full
            // path, e.g. "/" + "tmp/x".
            return new PathNode.RootNode<>(absoluteRootType, modelFactory, toFind.toString());
        } else {
            Path name = toFind.getFileName();
            // Segment names are interned through normalizedNames, so repeated directory names
            // share one String instance.
            return new PathNode.ChildNode<>(findNode(parentPath), normalizedNames.computeIfAbsent(name.toString(), Function.identity()));
        }
    }

    /**
     * Creates an absolute, normalized path from the given {@link File}.
     *
     * @param file the file to convert
     * @return an absolute, normalized {@link Path}
     */
    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    private static Path normalize(File file) {
        // Normalizing after making the path absolute also removes ".." segments that climb above
        // a relative path's start, e.g. "../x" once the working directory is prepended.
        return file.toPath().toAbsolutePath().normalize();
    }

    public String intern(String name) {
        return normalizedNames.computeIfAbsent(name, Function.identity());
    }


    /**
     * Builder for the root paths of a cache; the roots are kept in the order defined by {@link RootEntry}.
     */
    protected abstract static class RootedBuilder<R extends Comparable<R>, F, S extends RootedBuilder<R, F, S>> {
        /**
         * The TreeSet orders entries by compareRoots, longest path first. Entries that compare as
         * 0 (same path length and same type) are dropped, so the first addRoot of a type wins over
         * a later one of equal length.
         */
        private final Set<RootEntry<R>> roots = new TreeSet<>();

        protected final S addRoot(R type, File file) {
            roots.add(new RootEntry<>(type, normalize(file)));
            return self();
        }

        protected abstract S self();

        public final F build() {
            // LinkedHashMap keeps the TreeSet order. A type added twice with different path
            // lengths keeps only its last entry in sorted order, which is the shorter path.
            Map<R, Path> rootPaths = new LinkedHashMap<>(roots.size());
            for (RootEntry<R> rootEntry : roots) {
                rootPaths.put(rootEntry.type, rootEntry.path);
            }
            return create(Collections.unmodifiableMap(rootPaths));
        }

        protected abstract F create(Map<R, Path> rootPaths);
    }

    /**
     * A root path entry used to order the path.
     */
    private final static class RootEntry<R extends Comparable<R>> implements Comparable {
        public final R type;
        public final Path path;

        RootEntry(R type, Path path) {
            this.type = type;
            this.path = path;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RootEntry<?> rootEntry = (RootEntry<?>) o;
            // Reference comparison on type is enough for enum constants.
            return type == rootEntry.type && path.equals(rootEntry.path);
        }

        @Override
        public int hashCode() {
            int result = type.hashCode();
            result = 31 * result + path.hashCode();
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public int compareTo(Object other) { // Note: If this type implements Comparable, R also implements Comparable
            return compareRoots((RootEntry<R>) other);
        }

        /**
         * Orders roots by descending length of their path string; roots whose paths have the same length
         * are ordered by their type.
         *
         * @param other the root to be compared.
         * @return the other root's path length minus this root's path length, or the comparison of the types if
         * both lengths are equal.
         */
        public int compareRoots(RootEntry<R> other) {
            // Longer roots sort first so nested roots can be told apart: a workspace inside the
            // Gradle user home comes before the home itself. The lookup in createNode walks upward
            // and stops at the nearest cached ancestor, so it finds the deepest root whatever this
            // order is.
            int delta = other.path.toString().length() - path.toString().length();
            return delta == 0
                ? type.compareTo(other.type)
                : delta;
        }
    }

}
