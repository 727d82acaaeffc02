/*
 * Builds and caches file-system snapshots and single-file hashes for the build. snapshot turns
 * include and exclude globs into a shared PathMatcher, then snapshots a root once per root path
 * and matcher, either by walking a directory through a DirectorySnapshotter or by hashing a single
 * file. Every file hash goes through CachingFileHasher, which reuses a stored hash only when the
 * metadata is unchanged and old enough. The snapshot cache is emptied when a snapshot run begins
 * and after the Maven session ends, while matchers stay cached for the life of this singleton.
 */
package com.torronix.maven.snapshot;

import com.torronix.maven.cache.core.hooks.SnapshotHook;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interner;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Iterables;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Instant;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.a.a.a.b.b.PatternMatcher;
import org.a.a.a.b.b.PatternMatcherFactory;
import org.a.c.g.FileSystemLocationSnapshot;
import org.a.c.g.VisitableFileSystemSnapshot;
import org.a.c.g.MissingFileSnapshot;
import org.a.c.g.RegularFileSnapshot;
import org.a.c.g.SnapshottingFilter;
import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenSession;

@Singleton
public class SnapshotLifecycleParticipant extends AbstractMavenLifecycleParticipant implements SnapshotHook {

    /**
     * Interns paths and names so that equal strings held in keys and snapshots share one instance.
     */
    private final Interner<String> interner;
    private final CachingFileHasher fileHasher;
    /**
     * One matcher per distinct include/exclude pair, kept across snapshot runs because
     * beginSnapshot does not clear this map.
     */
    private final ConcurrentMap<MatcherKey, PathMatcher> pathMatcherCache = new ConcurrentHashMap<>();
    /**
     * Keyed by interned root path plus matcher, so the same root with different globs is
     * snapshotted separately.
     */
    private final ConcurrentMap<SnapshotKey, FileSystemLocationSnapshot> snapshotCache = new ConcurrentHashMap<>();

    @Inject
    public SnapshotLifecycleParticipant(Interner<String> interner, CachingFileHasher fileHasher) {
        this.interner = interner;
        this.fileHasher = fileHasher;
    }

    /**
     * Creates a snapshot for root path.
     * <p>
     * Root nodes can be quite expensive so snapshots are cached during the build, see {@link AbstractMavenLifecycleParticipant}.
     *
     * @param root a path directly inside project tree or user home or any other path that is presumably taking a long
     * time to snapshot
     * @param includes the {@code include} globs
     * @param excludes the {@code exclude} globs
     * @return the snapshot or empty
     */
    public VisitableFileSystemSnapshot snapshot(File root, List<String> includes, List<String> excludes) {
        MatcherKey matcherKey = new MatcherKey(includes, excludes);
        // Equal include and exclude lists reuse one compiled matcher instead of building the
        // pattern matchers again.
        PathMatcher matcher = pathMatcherCache.computeIfAbsent(matcherKey, PathMatcher::new);
        SnapshotKey snapshotKey = new SnapshotKey(interner.intern(root.getAbsolutePath()), matcher);
        // snapshotRoot runs at most once per key until the cache is cleared; later calls return
        // the stored snapshot even if files changed since.
        return snapshotCache.computeIfAbsent(snapshotKey, snapshot -> snapshotRoot(root, matcher));
    }

    public VisitableFileSystemSnapshot snapshot(File root) {
        // Empty lists mean every path is accepted, see PathMatcher.
        return snapshot(root, Collections.emptyList(), Collections.emptyList());
    }

    /**
     * Returns a hash for a single file.
     * <p>
     * Hashing a file performs cheap check for modified date first.
     *
     * @param file the file
     * @return the hash code or {@code null} if file is not found or a directory
     */
    @Nullable
    public org.a.c.c.ContentHash getFileHash(File file) {
        // A missing file returns null before its attributes are read, so the call does not end in
        // the UncheckedIOException from readAttributes.
        if (!file.exists()) {
            return null;
        }
        // Taken before the attributes are read, so the time handed to the hasher is never later
        // than the moment the metadata was captured.
        Instant attributeTime = Instant.now();
        BasicFileAttributes attributes = readAttributes(file);
        if (attributes.isDirectory()) {
            return null;
        }
        return snapshotFile(file, attributes, attributeTime).getHash();
    }

    /**
     * A missing root becomes a MissingFileSnapshot, a directory is walked, and anything else is
     * hashed as one regular file.
     */
    private FileSystemLocationSnapshot snapshotRoot(File root, PathMatcher pathMatcher) {
        if (!root.exists()) {
            return new MissingFileSnapshot(interner.intern(root.getAbsolutePath()), interner.intern(root.getName()), org.a.c.a.FileMetadata.AccessType.DIRECT);
        }
        Instant attributeTime = Instant.now();
        BasicFileAttributes attributes = readAttributes(root);
        if (attributes.isDirectory()) {
            return snapshotDirectory(root, pathMatcher, attributeTime);
        }
        return snapshotFile(root, attributes, attributeTime);
    }

    private FileSystemLocationSnapshot snapshotDirectory(File directory, PathMatcher pathMatchersAllowed, Instant attributeTime) {
        // Adapts CachingFileHasher to the walker so every file in the tree gets the same
        // cached-hash check as getFileHash.
        return new org.a.c.g.a.DirectorySnapshotter(new org.a.c.c.FileHasher() {
            public org.a.c.c.ContentHash hash(File file) {
                // The one-argument variant throws, so this hasher works only when the walker
                // supplies length and modification time.
                throw new UnsupportedOperationException();
            }

            @Override
            public org.a.c.c.ContentHash hash(File file, long length, long lastModified) {
                // Metadata comes from the length and modification time given by the walk, and
                // every file in this directory is checked against the one attributeTime taken
                // before the walk began.
                org.a.c.a.FileMetadata metadata = org.a.c.a.a.DefaultFileMetadata.file(lastModified, length, org.a.c.a.FileMetadata.AccessType.DIRECT);
                return fileHasher.getOrComputeHash(file, metadata, attributeTime);
            }
        }, interner, Collections.emptyList(), new org.a.c.g.a.b.DirectorySnapshotterStatistics())
            .snapshot(directory.getAbsolutePath(), pathMatchersAllowed, new AtomicBoolean());
    }

    private RegularFileSnapshot snapshotFile(File file, BasicFileAttributes attributes, Instant attributeTime) {
        String absolutePath = interner.intern(file.getAbsolutePath());
        String name = interner.intern(file.getName());
        org.a.c.a.FileMetadata metadata = org.a.c.a.a.DefaultFileMetadata.file(attributes.lastModifiedTime().toMillis(), attributes.size(),
            org.a.c.a.FileMetadata.AccessType.DIRECT);
        // The stored hash is reused only if the metadata is equal and attributeTime is more than
        // the file system's mtime resolution after the entry's time; with the 2000 ms default, an
        // entry stored at T is reused for a call at T+2500 ms but the file is rehashed at T+1500
        // ms.
        org.a.c.c.ContentHash hash = fileHasher.getOrComputeHash(file, metadata, attributeTime);
        return new RegularFileSnapshot(absolutePath, name, hash, metadata);
    }

    /**
     * Wraps the IOException in an UncheckedIOException that names the file, so callers need no
     * checked exception handling.
     */
    private BasicFileAttributes readAttributes(File file) {
        try {
            return Files.readAttributes(file.toPath(), BasicFileAttributes.class);
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Could not read attributes of file '%s'.", file.getAbsolutePath()), e);
        }
    }

    @Override
    public void beginSnapshot() {
        // Each new snapshot run starts with an empty snapshot cache, so files changed since the
        // previous run are snapshotted again.
        snapshotCache.clear();
    }

    /**
     * No work here; results stay cached until the next beginSnapshot or the end of the session.
     */
    @Override
    public void onSnapshotsResolved(Map<String, ? extends VisitableFileSystemSnapshot> resultingSnapshots) {
    }

    /**
     * Drops cached snapshots once the Maven session is over.
     */
    public void afterSessionEnd(MavenSession session) {
        snapshotCache.clear();
    }

    /**
     * Matches on root path and matcher; matcher equality in turn compares the include and exclude
     * lists.
     */
    private static class SnapshotKey {
        private final String rootPath;
        private final PathMatcher matcher;

        private SnapshotKey(String rootPath, PathMatcher matcher) {
            this.rootPath = rootPath;
            this.matcher = matcher;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            SnapshotKey that = (SnapshotKey) o;
            return rootPath.equals(that.rootPath) &&
                   matcher.equals(that.matcher);
        }

        @Override
        public int hashCode() {
            return Objects.hash(rootPath, matcher);
        }
    }

    /**
     * Lists are compared by content and order, so the same globs listed in another order produce a
     * separate matcher and snapshot.
     */
    private static class MatcherKey {

        private final List<String> includes;
        private final List<String> excludes;

        private MatcherKey(List<String> includes, List<String> excludes) {
            this.includes = includes;
            this.excludes = excludes;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            MatcherKey that = (MatcherKey) o;
            return includes.equals(that.includes) && excludes.equals(that.excludes);
        }

        @Override
        public int hashCode() {
            return Objects.hash(includes, excludes);
        }
    }

    /**
     * Accepts a walked entry when it matches at least one include and no exclude.
     */
    private static class PathMatcher implements SnapshottingFilter.DirectoryWalkerPredicate {

        /**
         * Matches nothing; it serves as the neutral start value for the or-reductions below.
         */
        private static final PatternMatcher BASE_MATCHER = PatternMatcher.MATCH_ALL.negate();

        private final MatcherKey key;
        private final PatternMatcher compositeMatcher;

        private PathMatcher(MatcherKey key) {
            this.key = key;

            // No includes means everything is accepted; otherwise an entry must match at least one
            // include pattern.
            PatternMatcher include = key.includes.isEmpty() ? PatternMatcher.MATCH_ALL : key.includes
                .stream()
                .map(pattern -> PatternMatcherFactory.getPatternMatcher(true, true, pattern))
                .reduce(BASE_MATCHER, PatternMatcher::or);

            // No excludes means nothing is excluded.
            PatternMatcher exclude = key.excludes.isEmpty() ? BASE_MATCHER : key.excludes
                .stream()
                .map(pattern -> PatternMatcherFactory.getPatternMatcher(false, true, pattern))
                .reduce(BASE_MATCHER, PatternMatcher::or);

            // With no includes and no excludes this is MATCH_ALL and not nothing, so every entry
            // passes; with includes a and b and exclude c, an entry passes when it matches a or b
            // and does not match c.
            compositeMatcher = include.and(exclude.negate());
        }

        @Override
        public boolean test(
            Path fullPath, String shortName, boolean isDirectory, Iterable<String> relativePathWithoutName
        ) {
            // Segments are the relative parent path followed by the entry's own name; the flag is
            // true for files and false for directories.
            return compositeMatcher.test(
                Iterables.toArray(Iterables.concat(relativePathWithoutName, Collections.singleton(shortName)), String.class),
                !isDirectory);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            PathMatcher matcher = (PathMatcher) other;
            // Equality goes through the key, so two matchers built from equal lists are equal.
            return key.equals(matcher.key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

    }

}
