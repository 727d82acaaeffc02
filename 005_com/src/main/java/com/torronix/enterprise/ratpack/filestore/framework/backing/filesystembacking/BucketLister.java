/*
 * Builds an inventory of the artifact files on disk. Directories under the artifacts directory,
 * and under each namespace directory, become buckets. Each bucket is scanned on a blocking thread
 * for *.artifact files directly inside it, and inside child directories whose names are positive
 * integers, which are read as project ids. listEntries chains listBuckets into readBuckets, which
 * scans all buckets in parallel under a throttle and joins the results; files with invalid keys
 * are logged and skipped, and files that vanish before their size is read are dropped.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;
import ratpack.exec.util.ParallelBatch;
import ratpack.util.Exceptions;

final class BucketLister {

    private static final String ARTIFACT_SUFFIX = ".artifact";

    private static final Logger LOG = LoggerFactory.getLogger(BucketLister.class);

    /**
     * Matches the whole name as a positive decimal with no leading zero: "7" and "120" match,
     * while "0" and "007" do not. Names that fail are not treated as project directories.
     */
    public static final Predicate<String> PROJECT_ID_PATTERN = Pattern.compile("[1-9]+[0-9]*").asMatchPredicate();

    private final FileStoreLayout layout;
    private final StoreEntryFactory entryFactory;

    @Inject
    BucketLister(FileStoreLayout layout, StoreEntryFactory entryFactory) {
        this.layout = layout;
        this.entryFactory = entryFactory;
    }

    Promise<List<FileSystemEntry>> listEntries() {
        return listBuckets()
                .flatMap(this::readBuckets);
    }

    Promise<List<Bucket>> listBuckets() {
        // Runs on a blocking thread because it lists directories. Root-level buckets carry a null
        // namespace and come first, followed by the buckets of each namespace directory, tagged
        // with that directory's name.
        return Blocking.get(() -> {
            List<Bucket> buckets = new ArrayList<>();
            bucketsIn(layout.artifactsDir, null).forEach(buckets::add);
            buckets.addAll(namespaceBuckets());
            return buckets;
        });
    }

    Promise<List<FileSystemEntry>> listBucket(Bucket bucket) {
        // Each child of the bucket directory is classified. An artifact file yields at most one
        // entry, a project directory is scanned one level deeper for artifact files, and anything
        // else is ignored. A missing bucket directory gives an empty list via listDir.
        return Blocking.get(() -> listDir(bucket.dir).stream().flatMap((Path file) -> {
                    if (isArtifactFile(file)) {
                        return entriesForFile(bucket, file);
                    } else if (isProjectDirectory(file)) {
                        return listDir(file).stream()
                                .filter(BucketLister::isArtifactFile)
                                .flatMap(f -> entriesForProjectFile(bucket, f, projectIdOf(file)));
                    } else {
                        return Stream.empty();
                    }
                })
                .collect(Collectors.toList())
        );
    }

    private static int projectIdOf(Path file) {
        return Integer.parseInt(file.getFileName().toString());
    }

    private static boolean isProjectDirectory(Path file) {
        return Files.isDirectory(file) && PROJECT_ID_PATTERN.test(file.getFileName().toString());
    }

    private static boolean isArtifactFile(Path f) {
        // Only the name suffix is checked, so any path whose name ends with ".artifact" counts,
        // directory or not.
        return f.getFileName().toString().endsWith(ARTIFACT_SUFFIX);
    }

    // All two-character combinations of [0-9a-z]
    static List<String> prefixes() {
        // Ten digits plus 26 letters give 36 single characters, and pairing each with every one
        // yields 36 × 36 = 1296 prefixes, in the order "00", "01", ..., "0z", "10", ..., "zz".
        List<String> prefixes = IntStream.concat(
                        IntStream.rangeClosed('0', '9'),
                        IntStream.rangeClosed('a', 'z')
                )
                .mapToObj(i -> "" + (char) i)
                .toList();
        return prefixes.stream()
                .flatMap(a -> prefixes.stream().map(b -> a + b))
                .toList();
    }

    Promise<List<Bucket>> listPrefixBuckets() {
        // Unlike listBuckets, these buckets come from the fixed prefix list rather than from the
        // disk, so a prefix directory need not exist; listBucket returns nothing for a missing
        // one. With two namespace directories this gives 1296 × 3 = 3888 buckets.
        return Blocking.get(() -> {
            List<Bucket> buckets = new ArrayList<>();
            List<String> prefixes = prefixes();
            buckets.addAll(prefixes.stream().map(p -> new Bucket(layout.artifactsDir.resolve(p), null)).toList());
            buckets.addAll(listNamespaceDirs().stream()
                    .flatMap(namespaceDir -> prefixes.stream().map(p -> new Bucket(namespaceDir.resolve(p), namespaceDir.getFileName().toString())))
                    .toList());
            return buckets;
        });
    }

    private List<Path> listNamespaceDirs() {
        // Only directories count as namespaces, and a missing namespaces directory yields an empty
        // list.
        return listDir(layout.namespacesDir()).stream()
                .filter(Files::isDirectory)
                .toList();
    }

    private List<Bucket> namespaceBuckets() {
        return listNamespaceDirs().stream()
                .flatMap(namespaceDir -> bucketsIn(namespaceDir, namespaceDir.getFileName().toString()).stream())
                .toList();
    }

    private Promise<List<FileSystemEntry>> readBuckets(List<Bucket> buckets) {
        // Promise.flatten defers the body until the promise is subscribed, so
        // ExecController.require() runs inside an execution. An empty bucket list returns at once,
        // without building a throttle or a batch.
        return Promise.flatten(() -> {
            if (buckets.isEmpty()) {
                return Promise.value(new ArrayList<>(0));
            }
            // The throttle caps the number of listBucket calls running at once at the number of
            // execution threads, so thousands of buckets are not all listed on blocking threads
            // together.
            Throttle throttle = Throttle.ofSize(ExecController.require().getNumThreads());
            return ParallelBatch.of(Iterables.transform(buckets, bucket -> listBucket(bucket).throttled(throttle)))
                    .yield()
                    .map(partialBuckets -> {
                        int totalFiles = 0;
                        for (List<FileSystemEntry> partialBucket : partialBuckets) {
                            totalFiles += partialBucket.size();
                        }
                        List<FileSystemEntry> all = new ArrayList<>(totalFiles);
                        for (List<FileSystemEntry> partialBucket : partialBuckets) {
                            all.addAll(partialBucket);
                        }
                        return all;
                    });
        });
    }

    private Optional<Long> sizeOf(Path file) {
        // A file deleted between the directory listing and this call gives an empty Optional, so
        // the caller skips it. Any other I/O error is rethrown unchecked and fails the whole
        // listing.
        try {
            return Optional.of(Files.size(file));
        } catch (NoSuchFileException ignore) {
            return Optional.empty();
        } catch (IOException e) {
            throw Exceptions.uncheck(e);
        }
    }

    private Stream<FileSystemEntry> entriesForFile(Bucket bucket, Path file) {
        Optional<Long> sizeOpt = sizeOf(file);
        if (sizeOpt.isEmpty()) {
            return Stream.empty();
        }
        long size = sizeOpt.get();
        String fileName = file.getFileName().toString();
        // The key is the name up to the first dot, so "abc123.artifact" gives "abc123". The check
        // always holds for names that passed isArtifactFile.
        int indexOfDot = fileName.indexOf('.');
        Checks.checkArgument(indexOfDot != -1, () -> fileName);
        String keyName = fileName.substring(0, indexOfDot);
        // Root buckets pass a null namespace here. An entry is created only when the resulting key
        // is valid.
        StoreKey key = StoreKey.ofNamespacedValidated(bucket.namespace, keyName);
        if (key.isValid()) {
            return Stream.of(entryFactory.createExisting(key, size));
        } else {
            LOG.warn("Artifact file with invalid cache key: {}", file);
            return Stream.empty();
        }
    }

    /**
     * Follows the same steps as entriesForFile, except that the key is built with StoreKey.create
     * and also carries the project id parsed from the enclosing directory name.
     */
    private Stream<FileSystemEntry> entriesForProjectFile(Bucket bucket, Path file, Integer projectId) {
        Optional<Long> sizeOpt = sizeOf(file);
        if (sizeOpt.isEmpty()) {
            return Stream.empty();
        }
        long size = sizeOpt.get();
        String fileName = file.getFileName().toString();
        int indexOfDot = fileName.indexOf('.');
        Checks.checkArgument(indexOfDot != -1, () -> fileName);
        String keyName = fileName.substring(0, indexOfDot);
        StoreKey key = StoreKey.create(bucket.namespace, keyName, projectId);
        if (key.isValid()) {
            return Stream.of(entryFactory.createExisting(key, size));
        } else {
            LOG.warn("Artifact file with invalid cache key: {}", file);
            return Stream.empty();
        }
    }

    private static List<Bucket> bucketsIn(Path dir, @Nullable String namespace) {
        return listDir(dir).stream()
                .filter(Files::isDirectory)
                .map(path -> new Bucket(path, namespace))
                .toList();
    }

    /**
     * A missing directory is treated as empty rather than as an error. An IOException from listing
     * is rethrown unchecked.
     */
    private static List<Path> listDir(Path dir) {
        if (Files.exists(dir)) {
            return collectPaths(() -> Exceptions.uncheck(() -> Files.list(dir)));
        } else {
            return Collections.emptyList();
        }
    }

    private static List<Path> collectPaths(Supplier<Stream<Path>> streamPathSupplier) {
        // The stream from Files.list holds an open directory handle, so it is drained into a list
        // and closed here by try-with-resources.
        try (Stream<Path> paths = streamPathSupplier.get()) {
            return paths.toList();
        }
    }

    /**
     * Pairs a directory with its namespace, which is null for the root store. Equality and hash
     * code use both fields, and the namespace comparison is null-safe.
     */
    static final class Bucket {
        private final Path dir;
        @Nullable
        private final String namespace;

        private Bucket(Path dir, @Nullable String namespace) {
            this.dir = dir;
            this.namespace = namespace;
        }

        public Path dir() {
            return dir;
        }

        @Nullable
        public String namespace() {
            return namespace;
        }

        @Override
        public String toString() {
            return "Bucket{" +
                    "dir=" + dir +
                    ", namespace='" + namespace + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Bucket other = (Bucket) o;
            return dir.equals(other.dir) && Objects.equals(namespace, other.namespace);
        }

        @Override
        public int hashCode() {
            return Objects.hash(dir, namespace);
        }
    }
}
