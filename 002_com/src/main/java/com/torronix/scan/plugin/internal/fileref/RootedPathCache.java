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
 * Maintains a cache of nodes for resources located beneath known root directories. The nodes can then be traversed to reconstruct path fragments
 * for a given resource. The nodes link to their immediate parents, which in turn link to their parents, and so on.
 *
 * @param <R> The root type. This is used to categorize the roots of the paths used.
 * @param <M> The type of the object created for each {@link PathNode} that will store information in the event model.
 */
public abstract class RootedPathCache<R extends Enum<R>, M> {

    /**
     * File and directory names are interned here, so nodes and intern() callers with equal names
     * share one String instance.
     */
    private final Map<String, String> names = new HashMap<>();
    /**
     * Keyed by normalized absolute path and seeded with one node per known root, so walking up
     * from a file stops at the nearest cached ancestor. The deepest matching root therefore wins
     * when roots nest.
     */
    private final Map<Path, PathNode<M>> nodeCache = new HashMap<>();
    private final R rootType;
    private final BiFunction<R, String, M> factory;
    private final Map<R, Path> rootPaths;

    /**
     * @param rootPaths     the known roots that can be traversed from.
     * @param absoluteRootType the root type for paths beneath none of the known roots
     * @param factory       the factory that creates the event model objects
     */
    protected RootedPathCache(Map<R, Path> rootPaths, R absoluteRootType, BiFunction<R, String, M> factory) {
        this.rootPaths = Collections.unmodifiableMap(rootPaths);
        // The constructor argument is read, not the wrapped view; each root node gets an empty
        // path string.
        rootPaths.forEach((type, rootPath) ->
            this.nodeCache.put(rootPath, new PathNode.RootNode<>(type, factory, ""))
        );
        this.rootType = absoluteRootType;
        this.factory = factory;
    }

    public final Map<R, String> rootPathStrings() {
        return rootPaths.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().toString()));
    }

    public final Map<String, String> rootNameStrings() {
        return rootPaths.entrySet().stream().collect(Collectors.toMap(e -> e.getKey().name(), e -> e.getValue().toString()));
    }

    /**
    * Returns the {@link PathNode} for the given file. Intermediate nodes are cached.
    * @param file the file for which we want the node
    * @return the node
    */
    public final PathNode<M> nodeFor(File file) {
        // Normalizing first means spellings like "ws/a/../b" and "ws/b" map to the same cached
        // node.
        return nodeForPath(normalizedAbsolutePath(file));
    }

    /**
     * Retrieves a {@link PathNode} for the normalized absolute path. Intermediate nodes are cached.
     *
     * @param path the absolute, normalized path for which we want a node.
     * @return the node
     */
    private PathNode<M> nodeForPath(@Nullable Path path) {
        return computeCached(this.nodeCache, path, this::createNode);
    }

    /**
     * This does not use HashMap.computeIfAbsent because the creator recursively inserts parent
     * nodes into this same map. computeIfAbsent forbids modifying the map from its mapping
     * function.
     */
    private static <K, V> V computeCached(Map<K, V> cache, @Nullable K key, Function<? super K, ? extends V> creator) {
        V cachedValue = cache.get(key);
        if (cachedValue == null) {
            V value = creator.apply(key);
            cache.put(key, value);
            return value;
        }
        return cachedValue;
    }

    /**
     * This recurses up the parents until a cached node is found. With WORKSPACE=/ws, /ws/a/b.txt
     * gives "b.txt" -> "a" -> the WORKSPACE root. /tmp/x gives "x" -> a new absolute root node for
     * "/". Recursion depth equals the number of uncached ancestors.
     */
    private PathNode<M> createNode(Path path) {
        Path parent = path.getParent();
        // Only a filesystem root has no parent, so paths beneath no known root are anchored there
        // under the absolute root type.
        if (parent == null) {
            return new PathNode.RootNode<>(rootType, factory, path.toString());
        } else {
            Path namePath = path.getFileName();
            return new PathNode.ChildNode<>(nodeForPath(parent), names.computeIfAbsent(namePath.toString(), Function.identity()));
        }
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    private static Path normalizedAbsolutePath(File path) {
        // A relative file is resolved against the JVM working directory.
        return path.toPath().toAbsolutePath().normalize();
    }

    public String intern(String string) {
        return names.computeIfAbsent(string, Function.identity());
    }

    protected abstract static class RootBuilder<R extends Comparable<R>, F, S extends RootBuilder<R, F, S>> {

        /**
         * Ordered by compareByLength, so longer root paths come first.
         */
        private final Set<RootedPath<R>> roots = new TreeSet<>();

        protected final S addRoot(R type, File location) {
            roots.add(new RootedPath<>(type, RootedPathCache.normalizedAbsolutePath(location)));
            return self();
        }

        public final F build() {
            // A LinkedHashMap keeps that longest-first order. If a type is added twice, the later
            // entry, with the shorter or equal-length path, overwrites the value but keeps the
            // first position.
            Map<R, Path> rootPaths = new LinkedHashMap<>(roots.size());
            for (RootedPath<R> root : roots) {
                rootPaths.put(root.type, root.path);
            }
            return createResult(Collections.unmodifiableMap(rootPaths));
        }

        protected abstract S self();

        protected abstract F createResult(Map<R, Path> rootPaths);
    }

    /**
     * Raw Comparable: compareTo casts its argument, so it only accepts other RootedPath instances.
     */
    private static final class RootedPath<R extends Comparable<R>> implements Comparable {

        public final R type;
        public final Path path;

        RootedPath(R type, Path path) {
            this.type = type;
            this.path = path;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            RootedPath that = (RootedPath) o;
            return type == that.type && path.equals(that.path);
        }

        @Override
        public int hashCode() {
            int result = type.hashCode();
            result = 31 * result + path.hashCode();
            return result;
        }

        public int compareByLength(RootedPath<R> other) {
            // Path lengths are non-negative, so the subtraction cannot overflow. For this=/home/u
            // (7) and other=/home/u/ws (10) the result is 3, which sorts the longer path first.
            int result = other.path.toString().length() - this.path.toString().length();
            // Equal lengths are ordered by type, and entries compare equal only when type also
            // matches.
            return result == 0 ? type.compareTo(other.type) : result;
        }

        @Override
        public int compareTo(Object o) {
            return compareByLength((RootedPath<R>) o);
        }
    }
}
