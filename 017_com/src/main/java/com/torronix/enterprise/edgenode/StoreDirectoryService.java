/*
 * Prepares the file store's directories on a blocking thread when the service starts. It first
 * checks that the root, upload, artifacts and tmp directories exist and are writable, creating
 * them if needed. It then empties upload and tmp, and finally moves files whose names start with
 * "artifact-" from the root into per-key artifact paths. All four checks run before any deletion,
 * and a failed check throws IllegalStateException, which ends the operation before deletion or
 * migration.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Blocking;
import ratpack.exec.Operation;
import ratpack.exec.util.ParallelBatch;
import ratpack.exec.util.SerialBatch;
import ratpack.func.BiAction;
import ratpack.service.Service;
import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;
import ratpack.service.StartEvent;

/**
 * A Service responsible for performing the necessary housekeeping tasks on the store directory.
 * <ul>
 *     <li> Create the store dir</li>
 *     <li> Create the artifacts dir</li>
 *     <li> Create the tmp dir</li>
 *     <li> Migrate any v1 store entries to the v2 structure</li>
 * </ul>
 */
@Singleton
public final class StoreDirectoryService implements Service, ServiceDependencies {

    static final Logger log = LoggerFactory.getLogger(StoreDirectoryService.class);
    private final FileStoreDir directories;

    @Inject
    StoreDirectoryService(FileStoreDir dir) {
        this.directories = dir;
    }

    @Override
    public void define(ServiceDependenciesSpec spec) throws Exception {
        // MaintenanceService instances depend on this service, so the directories are ready before
        // they start.
        spec.dependsOn(MaintenanceService.class, StoreDirectoryService.class);
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        // then() runs the timed operation, and its duration is logged once the directories and the
        // migration are done.
        PromiseUtils.timeOperation(createDirectories(), duration -> log.info("Directory structure initialized in {}", duration)).then();
    }

    private Operation createDirectories() {
        return Blocking.op(() -> {
            checkWritable(directories.rootDir, "store");
            checkWritable(directories.uploadDir, "upload");
            checkWritable(directories.artifactsDir, "artifacts");
            checkWritable(directories.tmpDir, "tmp");
            deleteRecursively(directories.uploadDir);
            deleteRecursively(directories.tmpDir);
        }).next(migrateV1Store());
    }

    // Check whether dir is something we can write to by creating a temporary file
    private static void checkWritable(Path dir, String name) throws Exception {
        if (!Files.isDirectory(dir)) {
            try {
                // If something other than a directory sits at the path, createDirectories throws
                // FileAlreadyExistsException, which is reported as such.
                Files.createDirectories(dir);
            } catch (FileAlreadyExistsException e) {
                throw new IllegalStateException("Cannot use " + dir + " as " + name + " dir as it exists but is not a directory", e);
            } catch (IOException e) {
                throw new IllegalStateException("Failed to create " + name + " dir at " + dir, e);
            }
        }
        // check if we can write to the target dir
        Path path = dir.resolve(UniqueId.generateSecure().getValue());
        // Fresh random names are drawn until one is unused, so the probe does not touch an
        // existing file.
        while (Files.exists(path)) {
            path = dir.resolve(UniqueId.generateSecure().getValue());
        }
        try {
            Files.createFile(path);
        } catch (IOException e) {
            throw new IllegalStateException("Failed to create test file for writability in " + name + " dir " + dir, e);
        } finally {
            // finally removes the probe file whether or not creating it succeeded.
            Files.deleteIfExists(path);
        }
    }

    /**
     * Recursively delete the entire contents of a directory.
     */
    private static void deleteRecursively(Path root) throws IOException {
        Files.walkFileTree(root, new SimpleFileVisitor<Path>() {

            private static FileVisitResult deleteFile(Path file) {
                try {
                    Files.delete(file);
                } catch (IOException e) {
                    // Failures are logged and the walk continues, so a file that cannot be deleted
                    // also leaves its parent directory in place.
                    log.warn("failed to delete {}", file.toAbsolutePath());
                }
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
                return deleteFile(file);
            }

            @Override
            public FileVisitResult postVisitDirectory(Path dir, IOException exc) {
                // The root itself is kept and only its contents are removed; each subdirectory is
                // deleted after its contents have been visited.
                return dir.equals(root) ? FileVisitResult.CONTINUE : deleteFile(dir);
            }
        });
    }

    private Operation migrateV1Store() {
        // Example: 120 matching files form serial batches of 50, 50 and 20, and the files within a
        // batch move in parallel.
        int batchSize = 50;
        return Blocking.get(() -> {
            try (Stream<Path> stream = Files.list(directories.rootDir)) {
                return stream.collect(Collectors.toList());
            }
        }).map(paths -> FluentIterable.from(paths)
                .filter(path -> path.getFileName().toString().startsWith("artifact-"))
                .toList()
        ).nextOp(paths -> {
            if (!paths.isEmpty()) {
                AtomicLong counter = new AtomicLong();
                log.info("v1 store migration starting - {} artifacts to migrate", paths.size());
                return SerialBatch.of(Iterables.transform(Lists.partition(paths, batchSize), part -> ParallelBatch.of(Iterables.transform(part, p -> {
                            // The text after the prefix is parsed as a key; a file whose name does
                            // not parse is deleted instead of moved.
                            String parts = p.getFileName().toString().substring("artifact-".length());
                            return StoreKey.tryParse(parts)
                                    .map(key -> migrateEntry(key, p))
                                    .orElseGet(() -> Blocking.op(() -> {
                                        log.info("Cannot migrate {} with invalid key name. Removing.", parts);
                                        Files.delete(p);
                                    }))
                                    .promise();
                        }))
                        .forEach((integer, v) -> {
                            long count = counter.incrementAndGet();
                            // counter counts completed files across all batches, so a progress
                            // line is logged at every 1000th file.
                            if (count % 1000 == 0) {
                                log.info("{} files migrated", count);
                            }
                        }).promise()
                )).forEach(BiAction.noop()).promise()
                        .time(duration -> log.info("v1 store migration complete in {}ms", duration.toMillis())).operation();
            }
            // With no matching files, nothing is logged and the step completes at once.
            return Operation.noop();
        }).operation();
    }

    private Operation migrateEntry(StoreKey key, Path p) {
        return Blocking.op(() -> {
            Path target = directories.artifactPath(key);
            // Parent directories are created first because the move needs them.
            Files.createDirectories(target.getParent());
            // An existing target wins: the v1 copy is deleted rather than moved over it.
            if (Files.exists(target)) {
                Files.delete(p);
            } else {
                Files.move(p, target);
            }
        });
    }
}
