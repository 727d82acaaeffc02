package com.torronix.scan.plugin.internal.fileref;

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
 * Cache for {@link PathNode}s. Each path will be cached under a set of well-known root directories (described by a
 * {@link RootedPathCache.Builder}).
 *
 * @param <R> Enum for the well-known roots.
 * @param <M> The type of the object the paths are resolved to.
 */
public abstract class RootedPathCache<R extends Enum<R>, M> {
    /**
     * Builds the resolved object from a root type and the path relative to that root.
     */
    private final BiFunction<R, String, M> factory;
    // Contains entries for all of the rootPaths
    private final Map<Path, PathNode<M>> pathCache;
    // The well-known root directories by type
    private final Map<R, Path> rootPaths;
    // The root to use for absolute paths
    private final R rootType;
    // Contains (short-lived) interned strings for all of the path elements
    private final Map<String, String> interned = new HashMap<>();

    protected RootedPathCache(Map<R, Path> rootedPaths, R rootType, BiFunction<R, String, M> factory) {
        // "Freeze" the configuration of rooted paths
        this.rootPaths = Collections.unmodifiableMap(rootedPaths);
        // Populate the initial nodes for the rootedPaths
        this.pathCache = new HashMap<>();
        // Each configured root directory is seeded as a root node with an empty relative path, so
        // lookups that walk up to it stop there.
        rootedPaths.forEach((type, path) -> pathCache.put(path, new PathNode.RootNode<>(type, factory, "")));
        this.rootType = rootType;
        this.factory = factory;
    }

    public final Map<R, String> getRootPaths() {
        return rootPaths.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().toString()));
    }

    /**
     * Returns the {@link PathNode} for the {@link File}.
     * <p>
     * If the given file is one of the cached paths for the roots, then the corresponding root node is
     * returned. Otherwise, the path nodes for the absolute path are looked up or created.
     * <p>
     * This method attempts to share common instances of the {@link PathNode}s.
     */
    public final PathNode<M> resolveFile(File absoluteFileFrom) {
        return resolvePath(absoluteFileFrom.toPath());
    }

    public final PathNode<M> resolvePath(Path absoluteFileFrom) {
        Path normalizedAbsolutePathFrom = normalizeAbsolute(absoluteFileFrom);
        return resolveAbsolute(normalizedAbsolutePathFrom);
    }

    /**
     * Returns the {@link PathNode} for the absolute {@link Path}.
     * <p>
     * If the given {@code absolutePath} is one of the cached paths for the rootPaths, then the corresponding
     * root node is returned. Otherwise, the {@link PathNode} for the normalized absolute path is
     * looked up or created.
     * <p>
     * This method attempts to share common instances for the {@link PathNode}s.
     */
    private PathNode<M> resolveAbsolute(Path normalizedAbsolutePathFrom) {
        // A cache hit on a configured root returns its root node; otherwise resolution recurses up
        // the parents until one is cached or the file system root is reached.
        return getOrCompute(pathCache, normalizedAbsolutePathFrom, this::resolveUncached);
    }

    /**
     * Not computeIfAbsent: the compute function recurses into the same HashMap, which
     * computeIfAbsent does not allow during its own computation.
     */
    private static <K, V> V getOrCompute(Map<K, V> cache, K key, Function<? super K, ? extends V> computeFunction) {
        V value = cache.get(key);
        if (value == null) {
            value = computeFunction.apply(key);
            cache.put(key, value);
        }
        return value;
    }

    private PathNode<M> resolveUncached(Path normalizedAbsolutePathFrom) {
        Path parent = normalizedAbsolutePathFrom.getParent();
        // Only a file system root has no parent; it becomes an absolute-type root node named by
        // its full string.
        if (parent == null) {
            return new PathNode.RootNode<>(rootType, factory, normalizedAbsolutePathFrom.toString());
        }
        Path fileName = normalizedAbsolutePathFrom.getFileName();
        // Interning shares one String per path element across all nodes that contain it.
        return new PathNode.ChildNode<>(resolveAbsolute(parent), interned.computeIfAbsent(fileName.toString(), Function.identity()));
    }

    /**
     * The path is made absolute before normalizing, so "." and ".." are removed also from a relative
     * path's leading parent steps and equal locations map to the same cache key.
     */
    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    private static Path normalizeAbsolute(Path path) {
        return path.toAbsolutePath().normalize();
    }

    /**
     * Returns the shared instance of the given string, adding it if it is not yet present.
     */
    public String intern(String pathElement) {
        return interned.computeIfAbsent(pathElement, Function.identity());
    }

    /**
     * Builder for the root paths.
     * All paths per {@link RootedPathCache} are {@link Path#normalize()}d and made {@link Path#toAbsolutePath()}.
     */
    protected static abstract class Builder<R extends Comparable<R>, F, S extends Builder<R, F, S>> {

        /**
         * Kept sorted longest path first, so build fills the map in that order; a root added twice
         * with different paths keeps whichever is stored later, the shorter one.
         */
        private final Set<RootEntry<R>> paths = new TreeSet<>();

        protected final S addFile(R root, File path) {
            return addPath(root, path.toPath());
        }

        protected final S addPath(R root, Path path) {
            paths.add(new RootEntry<>(root, normalizeAbsolute(path)));
            return self();
        }

        public final F build() {
            Map<R, Path> pathMap = new LinkedHashMap<>(paths.size());
            for (RootEntry<R> entry : paths) {
                pathMap.put(entry.type, entry.path);
            }
            return create(Collections.unmodifiableMap(pathMap));
        }

        protected abstract S self();
        protected abstract F create(Map<R, Path> paths);
    }

    private static final class RootEntry<R extends Comparable<R>> implements Comparable<RootEntry<R>> {

        public final R type;
        public final Path path;

        RootEntry(R type, Path path) {
            this.type = type;
            this.path = path;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }

            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            //noinspection unchecked
            RootEntry<R> that = (RootEntry<R>) object;
            return type == that.type && path.equals(that.path);
        }

        @Override
        public int hashCode() {
            int result = type.hashCode();
            return 31 * result + path.hashCode();
        }

        public int compareByPathLength(RootEntry<R> other) {
            // Longer paths sort first, e.g. "/a/b" before "/a"; equal lengths are ordered by root
            // type so distinct roots are not dropped as duplicates.
            int diff = other.path.toString().length() - this.path.toString().length();
            return diff == 0 ? this.type.compareTo(other.type) : diff;
        }

        @Override
        public int compareTo(RootedPathCache.RootEntry<R> other) {
            return this.compareByPathLength(other);
        }
    }
}
