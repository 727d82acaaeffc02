/*
 * Maps Files to shared FileRef chains relative to a set of root paths. Each supplied root path is
 * seeded as a RootNode with an empty prefix. resolve makes a file's path absolute and normalized,
 * then looks it up in nodesByPath. On a miss it resolves the parent recursively until it hits a
 * seeded root or the filesystem root, and caches every node it creates, so equal paths give the
 * same instance and share their parents. Segment names are interned in fileNameCache.
 * RootPathsBuilder collects the roots sorted longest path first.
 */
package com.torronix.scan.plugin.internal.b.filetree;

import com.torronix.scan.eventmodel.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

public abstract class FileRefFactory<R extends Enum<R>, M> {

    private static final Path rootPath = Paths.get("/");
    private static final Path emptyPath = Paths.get("");

    private final Map<R, Path> rootPaths;
    private final R rootType;
    private final BiFunction<R, String, M> factory;

    private final Map<String, String> fileNameCache = new HashMap<>();
    private final Map<Path, FileRef<M>> nodesByPath = new HashMap<>();

    protected FileRefFactory(Map<R, Path> rootPaths, R absoluteRootType, BiFunction<R, String, M> factory) {
        this.rootPaths = Collections.unmodifiableMap(rootPaths);
        // The argument map is iterated; if two types map to the same path, the type iterated last
        // owns that node.
        rootPaths.forEach((type, path) -> nodesByPath.put(path, new FileRef.RootNode<>(type, factory, "")));
        this.rootType = absoluteRootType;
        this.factory = factory;
    }


    public final Map<R, String> getRootPathStrings() {
        return rootPaths.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().toString()));
    }

    /**
     * With root PROJECT=/p, resolving /p/src/A.java misses twice and hits /p, giving
     * ChildNode("A.java") under ChildNode("src") under RootNode(PROJECT,""), which builds
     * factory(PROJECT, "src/A.java").
     */
    public final FileRef<M> resolve(File file) {
        return resolveNode(normalize(file));
    }

    private FileRef<M> resolveNode(@Nullable Path normalizedAbsolutePathFrom) {
        return getOrCompute(nodesByPath, normalizedAbsolutePathFrom, this::createNode);
    }

    /**
     * Uses get then put instead of HashMap.computeIfAbsent, because createNode recursively adds to
     * this same map and computeIfAbsent rejects such changes made while it is computing.
     */
    private static <K, V> V getOrCompute(Map<K, V> cache, @Nullable K key, Function<? super K, ? extends V> function) {
        V result = cache.get(key);
        if (result == null) {
            result = function.apply(key);
            cache.put(key, result);
        }
        return result;
    }

    private FileRef<M> createNode(Path path) {
        Path parent = path.getParent();
        if (parent == null) {
            // reached the filesystem root (e.g. 'C:\' on Windows or '/' on POSIX) without matching a supplied root path
            return new FileRef.RootNode<>(rootType, factory, path.toString());
        } else {
            Path fileName = path.getFileName();
            // Having a parent implies a last name element, so fileName is not null here; interning
            // makes equal segment names share one String.
            return new FileRef.ChildNode<>(resolveNode(parent), fileNameCache.computeIfAbsent(fileName.toString(), Function.identity()));
        }
    }

    private static boolean isRootPath(Path path) {
        return path.equals(rootPath) || path.equals(emptyPath);
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    private static Path normalize(File file) {
        // For example "a/./b/../c" becomes "<working dir>/a/./b/../c" and then "<working dir>/a/c".
        return file.toPath().toAbsolutePath().normalize();
    }

    /**
     * Shares the cache that node segment names use.
     */
    public String intern(String name) {
        return fileNameCache.computeIfAbsent(name, Function.identity());
    }

    /**
     * S is the concrete builder type, so addRoot can return it for chaining.
     */
    public abstract static class RootPathsBuilder<R extends Comparable<R>, F, S extends RootPathsBuilder<R, F, S>> {

        /**
         * Ordered by RootEntry.compareTo, so the longest root paths come first.
         */
        private final Set<RootEntry<R>> roots = new TreeSet<>();

        protected RootPathsBuilder() {
        }

        protected final S addRoot(R type, File file) {
            roots.add(new RootEntry<>(type, normalize(file)));
            return getThis();
        }

        public final F build() {
            Map<R, Path> map = new LinkedHashMap<>(roots.size());
            for (RootEntry<R> root : roots) {
                map.put(root.type, root.path);
            }
            // The LinkedHashMap keeps the longest-first order of the set for the factory
            // constructor to iterate.
            return create(Collections.unmodifiableMap(map));
        }

        protected abstract F create(Map<R, Path> rootPaths);

        protected abstract S getThis();
    }

    private static final class RootEntry<R extends Comparable<R>> implements Comparable {
        public final R type;
        public final Path path;

        RootEntry(R type, Path path) {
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
            RootEntry<R> entry = (RootEntry<R>) o;
            return type == entry.type && path.equals(entry.path);
        }

        @Override
        public int hashCode() {
            int result = type.hashCode();
            result = 31 * result + path.hashCode();
            return result;
        }

        /*
         * Longer root paths sort first, so they take precedence over shorter ones; equal lengths fall back to the type.
         */
        public int compareByPathLength(RootEntry<R> o) {
            // note the reverse ordering here, that puts the longer strings first
            int r = o.path.toString().length() - this.path.toString().length();
            return r == 0 ? type.compareTo(o.type) : r;
        }

        @Override
        public int compareTo(Object o) {
            return compareByPathLength((RootEntry) o);
        }
    }
}
