/*
 * Maps files to cached path nodes, so that each normalized path gets a single node object linked
 * to its parent's node. Nodes are built lazily. Resolving an uncached path first resolves its
 * parent, and the climb stops at a root directory seeded in the constructor or else at the
 * filesystem root. File-name strings are interned through one shared map. The nested Builder
 * collects typed root directories, orders them longest path first and passes the resulting map to
 * a subclass's create.
 */
package com.torronix.scan.plugin.internal.cache.path;

import com.torronix.annotations.Nullable;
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

public abstract class PathCache<R extends Enum<R>, M> {

    private final Map<R, Path> roots;
    private final R rootType;
    private final BiFunction<R, String, M> factory;

    /**
     * Shared by intern and createNode. Once a name is stored, every lookup of an equal string
     * returns that first stored instance.
     */
    private final Map<String, String> names = new HashMap<>();
    private final Map<Path, CachedPath<M>> cache = new HashMap<>();

    protected PathCache(Map<R, Path> rootPaths, R absoluteRootType, BiFunction<R, String, M> factory) {
        this.roots = Collections.unmodifiableMap(rootPaths);
        // Each configured root directory is cached up front as a RootNode with an empty name.
        // Resolving a file inside it therefore stops climbing at that directory rather than at the
        // filesystem root.
        rootPaths.forEach((type, directory) -> cache.put(directory, new CachedPath.RootNode<>(type, factory, "")));
        this.rootType = absoluteRootType;
        this.factory = factory;
    }

    /**
     * Each root type maps to its directory's string form. The keys come from a Map, so toMap never
     * meets a duplicate key.
     */
    public final Map<R, String> rootPathNames() {
        return roots.entrySet().stream()
            .collect(Collectors.toMap(roots -> roots.getKey(), roots -> roots.getValue().toString()));
    }

    public final CachedPath<M> getNode(File file) {
        return resolveNode(normalize(file));
    }

    /**
     * Example: with a root registered at /work/app, the file /work/app/src/X.java misses and
     * creates a child node. Its parent /work/app/src also misses and creates another child node.
     * That node's parent, /work/app, is the seeded root, giving ChildNode(X.java), then
     * ChildNode(src), then RootNode.
     */
    private CachedPath<M> resolveNode(@Nullable Path normalizedAbsolutePathFrom) {
        return getOrCompute(cache, normalizedAbsolutePathFrom, this::createNode);
    }

    /**
     * This is a plain get-then-put rather than computeIfAbsent. createNode recurses through
     * resolveNode and inserts into the same HashMap while a value is being computed, and
     * HashMap.computeIfAbsent rejects that.
     */
    private static <K, V> V getOrCompute(Map<K, V> cache, @Nullable K key, Function<? super K, ? extends V> function) {
        V value = cache.get(key);
        if (value == null) {
            value = function.apply(key);
            cache.put(key, value);
        }
        return value;
    }

    private CachedPath<M> createNode(Path path) {
        Path parent = path.getParent();
        // Only a filesystem root has no parent. It becomes a RootNode of the absolute root type,
        // named by its own path string.
        if (parent == null) {
            return new CachedPath.RootNode<>(rootType, factory, path.toString());
        } else {
            Path fileName = path.getFileName();
            // The child's name is interned, so a file name repeated across many directories is
            // held as one string instance.
            return new CachedPath.ChildNode<>(resolveNode(parent), names.computeIfAbsent(fileName.toString(), Function.identity()));
        }
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    private static Path normalize(File file) {
        // Normalizing after making the path absolute removes "." and ".." segments, also a relative
        // path's leading "..", so different spellings of one file map to the same cache key.
        return file.toPath().toAbsolutePath().normalize();
    }

    public String intern(String name) {
        return names.computeIfAbsent(name, Function.identity());
    }

    public static abstract class Builder<R extends Comparable<R>, F, S extends Builder<R, F, S>> {
        private final Set<RootKey<R>> entries = new TreeSet<>();

        protected Builder() {
        }

        protected final S add(R type, File file) {
            // Paths are normalized just as getNode does it. A root added through a relative or
            // dotted path therefore matches the cache keys of files beneath it.
            entries.add(new RootKey<>(type, PathCache.normalize(file)));
            return self();
        }

        public final F build() {
            // The TreeSet hands out keys longest path first. The LinkedHashMap keeps that order,
            // placing each type where it first appears.
            Map<R , Path> map = new LinkedHashMap<>(entries.size());
            for (RootKey<R> rootKey : entries) {
                map.put(rootKey.type, rootKey.path);
            }
            return create(Collections.unmodifiableMap(map));
        }

        protected abstract F create(Map<R, Path> map);

        protected abstract S self();
    }

    private static final class RootKey<R extends Comparable<R>> implements Comparable<RootKey<R>> {
        public final R type;
        public final Path path;

        RootKey(R type, Path path) {
            this.type = type;
            this.path = path;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RootKey<?> that = (RootKey<?>) o;
            return type == that.type && path.equals(that.path);
        }

        @Override
        public int hashCode() {
            int result = type.hashCode();
            result = 31 * result + path.hashCode();
            return result;
        }

        // Longer paths sort first; paths of equal length are ordered by type.
        public int compareByPath(RootKey<R> that) {
            // Example: with this path "/a/bc" (5 characters) and that path "/a" (2), the result is
            // 2 − 5 = −3, so the longer path sorts first.
            int compareByLength = that.path.toString().length() - this.path.toString().length();
            if (compareByLength == 0) {
                return this.type.compareTo(that.type);
            }
            return compareByLength;
        }

        @Override
        public int compareTo(RootKey<R> that) {
            return this.compareByPath(that);
        }
    }
}
