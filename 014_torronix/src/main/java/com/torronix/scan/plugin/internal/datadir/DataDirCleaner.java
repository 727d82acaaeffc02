/*
 * Deletes expired content from a directory tree on a background thread and reports what it did or
 * failed to do. startCleanup hands a walk of the tree to a single-thread executor and returns a
 * PendingCleanup whose await blocks until the walk's result is ready; logTo then writes that
 * result to a logger. During the walk, regular files older than 30 days are deleted, and
 * directories older than one day are deleted only if they are empty once their contents have been
 * visited. Deletions and errors are collected as CleanupFailure entries in one list owned by the
 * walk and returned rather than thrown.
 */
package com.torronix.scan.plugin.internal.datadir;

import com.torronix.enterprise.java.concurrent.ExecutorFactories;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class DataDirCleaner {

    /**
     * A file whose last-modified time lies more than this before now is deleted.
     */
    private static final Duration FILE_RETENTION = Duration.ofDays(30);
    /**
     * Directories use this shorter period, but are also required to be empty before deletion.
     */
    private static final Duration DIR_RETENTION = Duration.ofDays(1);

    /**
     * Handle to a cleanup that may still be running; await blocks until the walk has finished.
     */
    public interface PendingCleanup {
        List<CleanupFailure> await();

        /**
         * Blocks via await, then logs entries without a cause at debug level (routine deletions)
         * and entries with a cause at error level.
         */
        default void logTo(LoggingController logger) {
            for (CleanupFailure failure : await()) {
                if (failure.cause == null) {
                    logger.debug(failure.message);
                } else {
                    logger.error(failure.message, failure.cause);
                }
            }
        }
    }

    /**
     * One result entry: cause is null for informational "Deleting ..." messages and non-null for
     * errors, which is how logTo picks the log level.
     */
    public static final class CleanupFailure {
        public final String message;
        public final Throwable cause;

        CleanupFailure(String message, Throwable cause) {
            this.message = message;
            this.cause = cause;
        }
    }

    public static PendingCleanup startCleanup(File dir, Instant now) {
        ExecutorService service = ExecutorFactories.singleThread("gradle-enterprise-data-dir-cleaner");
        Future<List<CleanupFailure>> future = service.submit(() -> {
            List<CleanupFailure> failures = new ArrayList<>();
            cleanTree(dir.toPath(), now, failures);
            return failures;
        });
        // shutdown lets the submitted task run to completion but accepts no more, so the
        // executor's thread ends after the walk without anyone closing it.
        service.shutdown();
        return () -> {
            try {
                // Blocks until the walk ends; an interruption or an exception escaping the task
                // becomes a single failure entry instead of propagating.
                return future.get();
            } catch (Exception e) {
                return Collections.singletonList(new CleanupFailure("Data dir clean failed", e));
            }
        };
    }

    /**
     * Walks depth-first and deletes during the walk. Files are handled in visitFile, directories
     * in postVisitDirectory after their contents, so a directory emptied in this pass can be
     * removed in the same pass if old enough; the root passed in is handled the same way.
     */
    private static void cleanTree(Path dir, Instant now, List<CleanupFailure> failures) {
        try {
            Files.walkFileTree(dir, new FileVisitor<Path>() {

                public FileVisitResult enterDir(Path subDir, BasicFileAttributes attrs) {
                    return FileVisitResult.CONTINUE;
                }

                public FileVisitResult deleteIfExpired(Path subFile, BasicFileAttributes attrs) {
                    try {
                        if (isExpired(now, attrs.lastModifiedTime().toInstant(), FILE_RETENTION)) {
                            // The entry is added before the delete is tried, so a delete that
                            // fails produces both this entry and the error entry below.
                            failures.add(new CleanupFailure("Deleting old file " + subFile, null));
                            Files.delete(subFile);
                        }
                    } catch (Exception e) {
                        failures.add(new CleanupFailure("Failed to test or delete file " + subFile, e));
                    }
                    return FileVisitResult.CONTINUE;
                }

                // Unreadable entries are recorded and the walk carries on rather than stopping.
                public FileVisitResult recordFailure(Path subFile, IOException error) {
                    failures.add(new CleanupFailure("Failed to visit file " + subFile, error));
                    return FileVisitResult.CONTINUE;
                }

                public FileVisitResult deleteIfExpiredDir(Path subDir, IOException error) {
                    try {
                        // postVisitDirectory supplies no attributes, so the directory's time is
                        // read here. Example: with now at day 40, a directory last modified at day
                        // 38.5 is expired (38.5 + 1 < 40) but is deleted only if it has no entries
                        // left.
                        if (isExpired(now, Files.getLastModifiedTime(subDir).toInstant(), DIR_RETENTION) && isEmptyDir(subDir)) {
                            failures.add(new CleanupFailure("Deleting old dir " + subDir, null));
                            Files.delete(subDir);
                        }
                    } catch (Exception e) {
                        failures.add(new CleanupFailure("Failed to test or delete dir " + subDir, e));
                    }
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(Path sub, IOException exc) throws IOException {
                    return deleteIfExpiredDir(sub, exc);
                }

                @Override
                public FileVisitResult visitFileFailed(Path sub, IOException exc) throws IOException {
                    return recordFailure(sub, exc);
                }

                @Override
                public FileVisitResult visitFile(Path sub, BasicFileAttributes attrs) throws IOException {
                    return deleteIfExpired(sub, attrs);
                }

                @Override
                public FileVisitResult preVisitDirectory(Path sub, BasicFileAttributes attrs) throws IOException {
                    return enterDir(sub, attrs);
                }
            });
        } catch (IOException e) {
            // Each visitor callback catches its own errors, so this covers IOExceptions raised by
            // the walk itself.
            failures.add(new CleanupFailure("File tree walk failed", e));
        }
    }

    /**
     * Expiry is strict: modified at day 0 with a 30-day period, it is expired at day 31 but not at
     * exactly day 30.
     */
    private static boolean isExpired(Instant now, Instant instant, Duration fileRetentionPeriod) {
        return instant.plus(fileRetentionPeriod).isBefore(now);
    }

    /**
     * Only checks for a first entry, so a large directory is not listed in full; the stream is
     * closed by try-with-resources.
     */
    private static boolean isEmptyDir(Path directory) throws IOException {
        try (DirectoryStream<Path> directoryStream = Files.newDirectoryStream(directory)) {
            return !directoryStream.iterator().hasNext();
        }
    }

}
