/*
 * Prepares the on-disk store when the server starts. It makes sure the root, upload, artifacts and
 * tmp directories exist and are writable, and empties upload and tmp. It then migrates legacy
 * "artifact-" files found in the root into the current layout. Its dependency declaration makes
 * FileStoreLifecycle services start only after this one, so they find a ready directory tree.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.NodeSettings;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreLifecycle;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;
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

@Singleton
public final class FileSystemBackingService implements Service, ServiceDependencies {

    private static final Logger LOG = LoggerFactory.getLogger(FileSystemBackingService.class);

    private final FileStoreLayout layout;

    @Inject
    FileSystemBackingService(FileStoreLayout layout) {
        this.layout = layout;
    }

    @Override
    public void define(ServiceDependenciesSpec dependencies) throws Exception {
        // In Ratpack's dependsOn(dependents, dependencies), services of type FileStoreLifecycle
        // become dependents of this service, so they start after it.
        dependencies.dependsOn(FileStoreLifecycle.class, FileSystemBackingService.class);
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        // Operations are lazy, so then() subscribes and makes the initialisation actually run. The
        // timing callback logs how long it took.
        FactoryUtils.timed(initOperation(), d -> LOG.info("Directory structure initialized in {}", d)).then();
    }

    private Operation initOperation() {
        return Blocking
                .op(() -> {
                    // The directories must exist before they are walked for deletion, because
                    // walking a missing root fails. Upload and tmp are emptied so each start
                    // begins with them clear. Migration runs last, once the artifacts directory is
                    // known to exist.
                    ensureDirectory(layout.rootDir, "store");
                    ensureDirectory(layout.uploadDir, "upload");
                    ensureDirectory(layout.artifactsDir, "artifacts");
                    ensureDirectory(layout.tmpDir, "tmp");

                    deleteRecursively(layout.uploadDir);
                    deleteRecursively(layout.tmpDir);
                })
                .next(migrateV1Operation());
    }


    private static void ensureDirectory(Path dir, String name) throws Exception {
        // createDirectories throws FileAlreadyExistsException when the path exists but is not a
        // directory, and that case gets its own message.
        if (!Files.isDirectory(dir)) {
            try {
                Files.createDirectories(dir);
            } catch (FileAlreadyExistsException e) {
                throw new IllegalStateException("Cannot use " + dir + " as " + name + " dir as it exists but is not a directory", e);
            } catch (IOException e) {
                throw new IllegalStateException("Failed to create " + name + " dir at " + dir, e);
            }
        }
        // Probe writability with a file name that does not exist yet
        Path writeTest = dir.resolve(NodeSettings.instance().randomName());
        while (Files.exists(writeTest)) {
            writeTest = dir.resolve(NodeSettings.instance().randomName());
        }
        try {
            // The probe file is deleted in finally whether or not creation succeeded. A failure to
            // create it is reported as a non-writable directory.
            Files.createFile(writeTest);
        } catch (IOException e) {
            throw new IllegalStateException("Failed to create test file for writability in " + name + " dir " + dir, e);
        } finally {
            Files.deleteIfExists(writeTest);
        }

    }

    // Deletes the contents of root, keeping root itself
    private static void deleteRecursively(Path root) throws IOException {
        // Files are deleted as they are visited, and directories after their contents, so each
        // directory is empty when its turn comes. A failed delete is logged and the walk goes on.
        // visitFileFailed is inherited from SimpleFileVisitor, so an entry that cannot be read
        // aborts the walk with its IOException.
        class Visitor extends SimpleFileVisitor<Path> {
            private static FileVisitResult deleteFile(Path file) {
                try {
                    Files.delete(file);
                } catch (IOException e) {
                    LOG.warn("failed to delete {}", file.toAbsolutePath());
                }
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
                return deleteFile(file);
            }

            public FileVisitResult deleteUnlessRoot(Path dir, IOException exc) {
                // The root is skipped so that only its contents are removed. The exc argument is
                // ignored, so a directory whose listing failed is still attempted.
                return dir.equals(root) ? FileVisitResult.CONTINUE : deleteFile(dir);
            }

            @Override
            public FileVisitResult postVisitDirectory(Path dir, IOException exc) {
                return deleteUnlessRoot(dir, exc);
            }
        }

        Files.walkFileTree(root, new Visitor());
    }


    // Moves legacy "artifact-" files from the store root into the current layout
    private Operation migrateV1Operation() {
        // Files are handled in groups of 50. Groups run one after another, and the files within a
        // group run in parallel; for 2120 files that is 42 full groups plus one group of 20.
        int batchSize = 50;
        return Blocking.get(() -> {
                    // Files.list is closed by try-with-resources once its contents are collected,
                    // which releases the directory handle.
                    try (Stream<Path> rootDirContents = Files.list(layout.rootDir)) {
                        return rootDirContents.collect(Collectors.toList());
                    }
                })
                .map(dirContents -> FluentIterable.from(dirContents)
                        .filter(p -> p.getFileName().toString().startsWith("artifact-"))
                        .toList())
                .nextOp(toMigrate -> {
                    if (!toMigrate.isEmpty()) {
                        AtomicLong migrated = new AtomicLong();
                        LOG.info("v1 store migration starting - {} artifacts to migrate", toMigrate.size());
                        return SerialBatch.of(Iterables.transform(Lists.partition(toMigrate, batchSize), (List<Path> batch) -> {
                                    return ParallelBatch.of(Iterables.transform(batch, (Path p) -> {
                                        // The key is the name after the prefix, so "artifact-abc"
                                        // yields "abc". A name that StoreKey.tryOf rejects is
                                        // deleted instead of moved.
                                        String keyName = p.getFileName().toString().substring("artifact-".length());
                                        return StoreKey.tryOf(keyName)
                                                .map(key -> moveArtifact(key, p))
                                                .orElseGet(() -> Blocking.op(() -> {
                                                    LOG.info("Cannot migrate {} with invalid key name. Removing.", keyName);
                                                    Files.delete(p);
                                                })).promise();
                                    }))
                                            .forEach((ignore, v) -> {
                                                // The counter is atomic because items in a group
                                                // finish in parallel. Progress is logged at every
                                                // 1000th file, for example at 1000 and 2000 of 2120.
                                                long incrementAndGet = migrated.incrementAndGet();
                                                if (incrementAndGet % 1000 == 0) {
                                                    LOG.info("{} files migrated", incrementAndGet);
                                                }
                                            })
                                            .promise();
                                }))
                                .forEach(BiAction.noop()).promise()
                                .time(duration -> LOG.info("v1 store migration complete in {}ms", duration.toMillis()))
                                .operation();
                    } else {
                        return Operation.noop();
                    }
                })
                .operation();
    }


    private Operation moveArtifact(StoreKey key, Path p) {
        return Blocking.op(() -> {
            Path newFile = layout.artifactPath(key);
            // Parent directories are created first because the target path may be nested. If the
            // target already exists, the legacy file is deleted and the existing artifact kept;
            // otherwise the file is moved, and with no replace option that move would fail on an
            // existing target.
            Files.createDirectories(newFile.getParent());
            if (Files.exists(newFile)) {
                Files.delete(p);
            } else {
                Files.move(p, newFile);
            }
        });
    }
}
