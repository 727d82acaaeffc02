/*
 * Finds cached artifact files on disk and turns them into store entries. listBuckets scans four
 * partitions: the artifacts directory, each namespace directory, the trusted root and each trusted
 * namespace directory. Every subdirectory it finds becomes a Bucket that carries its namespace and
 * trust flag. listEntries then lists the buckets in parallel, throttled to the executor's thread
 * count, and joins the results into one list. listBucketCandidates builds one bucket per
 * two-character prefix and reads the disk only to find namespace directories. All filesystem work
 * runs inside Blocking.get.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Iterables;
import com.google.inject.Inject;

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

final class EntryLister {

    private static final String ARTIFACT_SUFFIX = ".artifact";

    private static final Logger log = LoggerFactory.getLogger(EntryLister.class);

    /**
     * Must match the whole name: one or more digits with no leading zero. For example, "42"
     * matches, while "0" and "042" do not. isProjectDir uses it to recognize project directories.
     */
    public static final Predicate<String> NUMERIC_DIR = Pattern.compile("[1-9]+[0-9]*").asMatchPredicate();

    private final FileStoreDir dir;
    private final EntryFactory entryFactory;

    @Inject
    EntryLister(
        FileStoreDir dir,
        EntryFactory entryFactory
    ) {
        this.dir = dir;
        this.entryFactory = entryFactory;
    }

    Promise<List<FileStoreEntry>> listEntries() {
        return listBuckets().flatMap(this::loadBuckets);
    }

    Promise<List<Bucket>> listBuckets() {
        return Blocking.get(() -> {
            List<Bucket> buckets = new ArrayList<>();

            // Subdirectories of the artifacts directory become buckets with no namespace and no
            // trust flag. The trusted root is left out here because it is scanned below with
            // trusted=true.
            bucketsIn(dir.artifactsDir, null, false).stream()
                .filter(b -> !b.dir.equals(dir.trustedRoot()))
                .forEach(buckets::add);
            buckets.addAll(listBucketsIn(dir.namespacesRoot(), false));
            // The trusted namespaces directory is left out because the next step scans its
            // children as namespace directories.
            bucketsIn(dir.trustedRoot(), null, true).stream()
                .filter(b -> !b.dir.equals(dir.trustedNamespacesRoot()))
                .forEach(buckets::add);
            buckets.addAll(listBucketsIn(dir.trustedNamespacesRoot(), true));

            return buckets;
        });
    }

    /**
     * Only direct children of the bucket are read. A *.artifact file becomes an entry, and a
     * numeric directory is read one level deeper for its own *.artifact files, which get that
     * project id. Everything else is ignored. A file that disappears before it is sized is dropped
     * rather than failing the listing.
     */
    Promise<List<FileStoreEntry>> listBucketEntries(Bucket bucket) {
        return Blocking.get(() ->
            listChildren(bucket.dir)
                .stream()
                .flatMap(file -> {
                    if (isArtifactFile(file)) {
                        return entryFromFile(bucket, file);
                    } else if (isProjectDir(file)) {
                        return listChildren(file)
                            .stream()
                            .filter(EntryLister::isArtifactFile)
                            .flatMap(artifact -> projectEntryFromFile(bucket, artifact, parseProjectId(file)));
                    } else {
                        return Stream.empty();
                    }
                })
                .collect(Collectors.toList())
        );
    }

    /**
     * Called only on names that already passed NUMERIC_DIR. A digit run beyond int range makes
     * Integer.parseInt throw NumberFormatException, and that fails the listing promise.
     */
    private static int parseProjectId(Path file) {
        return Integer.parseInt(file.getFileName().toString());
    }

    private static boolean isProjectDir(Path file) {
        return Files.isDirectory(file) && NUMERIC_DIR.test(file.getFileName().toString());
    }

    /**
     * Checks the name suffix only; the path is not required to be a regular file.
     */
    private static boolean isArtifactFile(Path f) {
        return f.getFileName().toString().endsWith(ARTIFACT_SUFFIX);
    }

    /**
     * Builds 36 characters (ten digits, then a to z) and pairs each one with each other one,
     * giving 36 × 36 = 1296 strings in order "00", "01", …, "zz".
     */
    static List<String> candidatePrefixes() {
        List<String> chars = IntStream.concat(
                IntStream.rangeClosed('0', '9'),
                IntStream.rangeClosed('a', 'z')
            )
            .mapToObj(i -> "" + (char) i)
            .toList();

        return chars.stream()
            .flatMap(first -> chars.stream().map(second -> first + second))
            .toList();
    }

    /**
     * The buckets are built whether or not their directories exist. The disk is read only to find
     * the namespace directories under both namespace roots, so the result is 1296 buckets per
     * partition.
     */
    Promise<List<Bucket>> listBucketCandidates() {
        return Blocking.get(() -> {
            List<Bucket> buckets = new ArrayList<>();

            List<String> candidatePrefixes = candidatePrefixes();

            buckets.addAll(candidatePrefixes.stream()
                .map(s -> new Bucket(dir.artifactsDir.resolve(s), null, false))
                .toList());

            buckets.addAll(listNamespaceDirs()
                .stream()
                .flatMap(namespaceDir -> candidatePrefixes
                    .stream()
                    .map(s -> new Bucket(namespaceDir.resolve(s), namespaceDir.getFileName().toString(), false))
                )
                .toList()
            );

            buckets.addAll(candidatePrefixes.stream()
                .map(s -> new Bucket(dir.trustedRoot().resolve(s), null, true))
                .toList());

            buckets.addAll(listSubdirs(dir.trustedNamespacesRoot())
                .stream()
                .flatMap(namespaceDir -> candidatePrefixes
                    .stream()
                    .map(s -> new Bucket(namespaceDir.resolve(s), namespaceDir.getFileName().toString(), true))
                )
                .toList()
            );

            return buckets;
        });
    }

    private List<Path> listNamespaceDirs() {
        return listSubdirs(dir.namespacesRoot());
    }

    /**
     * A missing directory gives an empty list through listChildren; plain files are dropped.
     */
    private static List<Path> listSubdirs(Path namespacedPartition) {
        return listChildren(namespacedPartition).stream()
            .filter(Files::isDirectory)
            .toList();
    }

    private static List<Bucket> listBucketsIn(Path namespacesRoot, boolean trusted) {
        return listSubdirs(namespacesRoot).stream()
            .flatMap(namespaceDir ->
                bucketsIn(namespaceDir, namespaceDir.getFileName().toString(), trusted).stream()
            )
            .toList();
    }

    /**
     * Promise.flatten defers the body until the promise runs, so ExecController.require() is
     * called on an execution thread. An empty bucket list returns an empty list without building a
     * throttle or a batch.
     */
    private Promise<List<FileStoreEntry>> loadBuckets(List<Bucket> buckets) {
        return Promise.flatten(() -> {
            if (buckets.isEmpty()) {
                return Promise.value(new ArrayList<>(0));
            }
            // Limits concurrent bucket listings to the executor's thread count; for example, 8
            // threads allow 8 listings in flight.
            Throttle throttle = Throttle.ofSize(ExecController.require().getNumThreads());
            return ParallelBatch
                .of(Iterables.transform(buckets, bucket -> listBucketEntries(bucket).throttled(throttle)))
                .yield()
                .map(files -> {
                    // The first pass totals the list sizes so the result list is allocated once;
                    // the second pass copies the lists in bucket order.
                    int size = 0;
                    for (List<FileStoreEntry> file : files) {
                        size += file.size();
                    }
                    List<FileStoreEntry> result = new ArrayList<>(size);
                    for (List<FileStoreEntry> file : files) {
                        result.addAll(file);
                    }
                    return result;
                });
        });
    }

    /**
     * A missing file gives an empty Optional so callers skip it. Any other IOException is rethrown
     * unchecked.
     */
    private Optional<Long> fileSize(Path file) {
        try {
            return Optional.of(Files.size(file));
        } catch (NoSuchFileException e) {
            return Optional.empty(); // ignore
        } catch (IOException e) {
            throw Exceptions.uncheck(e);
        }
    }

    /**
     * The key's local name is the text before the first dot; for example, "abc123.artifact" gives
     * "abc123". It is parsed with the bucket's namespace, then made trusted if the bucket is
     * trusted. An invalid key logs a warning and yields no entry.
     */
    private Stream<FileStoreEntry> entryFromFile(Bucket bucket, Path file) {
        Optional<Long> size = fileSize(file);
        if (size.isEmpty()) {
            return Stream.empty();
        }
        String fileName = file.getFileName().toString();
        int dotIndex = fileName.indexOf('.');
        // isArtifactFile guarantees the ".artifact" suffix, so a dot is always present on this
        // path.
        Checks.check(dotIndex != -1, () -> fileName);
        String localName = fileName.substring(0, dotIndex);
        StoreKey storeKey = StoreKey.parseNamespaced(bucket.namespace, localName);
        storeKey = bucket.scopeKey(storeKey);
        if (storeKey.isValid()) {
            return Stream.of(entryFactory.createEntry(storeKey, size.get()));
        }
        log.warn("Artifact file with invalid cache key: {}", file);
        return Stream.empty();
    }

    /**
     * Same steps as entryFromFile, except the key is built with StoreKey.create from the
     * namespace, local name and project id instead of being parsed.
     */
    private Stream<FileStoreEntry> projectEntryFromFile(Bucket bucket, Path file, Integer projectId) {
        Optional<Long> size = fileSize(file);
        if (size.isEmpty()) {
            return Stream.empty();
        }
        String fileName = file.getFileName().toString();
        int dotIndex = fileName.indexOf('.');
        Checks.check(dotIndex != -1, () -> fileName);

        String localName = fileName.substring(0, dotIndex);
        StoreKey storeKey = StoreKey.create(bucket.namespace, localName, projectId);
        storeKey = bucket.scopeKey(storeKey);
        if (storeKey.isValid()) {
            return Stream.of(entryFactory.createEntry(storeKey, size.get()));
        }
        log.warn("Artifact file with invalid cache key: {}", file);
        return Stream.empty();
    }

    /**
     * Each direct subdirectory of dir becomes a bucket with the given namespace and trust flag.
     * Files are ignored, and a missing dir gives an empty list.
     */
    private static List<Bucket> bucketsIn(Path dir, @Nullable String namespace, boolean trusted) {
        return listChildren(dir)
            .stream()
            .filter(Files::isDirectory)
            .map(bucket -> new Bucket(bucket, namespace, trusted))
            .toList();
    }

    private static List<Path> listChildren(Path dir) {
        if (Files.exists(dir)) {
            return collectPaths(() -> Exceptions.uncheck(() -> Files.list(dir)));
        }
        return Collections.emptyList();
    }

    /**
     * try-with-resources closes the directory stream that Files.list opened, after its paths are
     * copied into a list.
     */
    private static List<Path> collectPaths(Supplier<Stream<Path>> streamPathSupplier) {
        try (Stream<Path> files = streamPathSupplier.get()) {
            return files.toList();
        }
    }

    /**
     * Value object for one directory to scan. Equality and hash cover the directory, namespace and
     * trust flag.
     */
    static final class Bucket {
        final Path dir;
        @Nullable
        final String namespace;
        private final boolean trusted;

        Bucket(Path dir, @Nullable String namespace, boolean trusted) {
            this.dir = dir;
            this.namespace = namespace;
            this.trusted = trusted;
        }

        StoreKey scopeKey(StoreKey storeKey) {
            return trusted ? storeKey.asTrusted() : storeKey;
        }

        public boolean isTrusted() {
            return trusted;
        }

        public Path getDir() {
            return dir;
        }

        @Nullable
        public String getNamespace() {
            return namespace;
        }

        @Override
        public String toString() {
            return "Bucket{" +
                   "dir=" + dir +
                   ", trusted=" + trusted +
                   ", namespace='" + namespace + '\'' +
                   '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Bucket bucket = (Bucket) o;
            return trusted == bucket.trusted && dir.equals(bucket.dir) && Objects.equals(namespace, bucket.namespace);
        }

        @Override
        public int hashCode() {
            return Objects.hash(dir, namespace, trusted);
        }
    }

}
