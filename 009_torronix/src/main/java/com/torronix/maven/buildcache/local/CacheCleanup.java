/*
 * Deletes expired files from the top level of a local cache directory at most once per configured
 * interval, and reports each attempt as a build operation. The journal timestamp of a marker file
 * stands for the last cleanup. The first call only creates that marker. Each later call compares
 * the marker time plus the interval against the current time. A file counts as expired when its
 * journal time plus the retention period is before the moment the attempt started. Callers pass a
 * predicate to keep extra files out of cleanup.
 */
package com.torronix.maven.buildcache.local;

import com.torronix.maven.buildcache.local.result.CleanupDueStatus;
import com.torronix.maven.buildcache.local.result.CleanupResult;
import com.torronix.maven.buildcache.local.result.SkippedCleanupResult;
import com.torronix.maven.cache.config.CleanupConfiguration;
import com.torronix.maven.common.logging.MavenLogger;
import com.torronix.maven.common.logging.MavenLoggerFactory;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.a.c.e.BuildOperationExecutor;
import org.a.c.e.RunnableBuildOperation;

/**
 * Synchronous operation to cleanup the local build cache.
 */
class CacheCleanup {

    private static final MavenLogger logger = MavenLoggerFactory.getLogger(CacheCleanup.class);

    /**
     * Marker file name. Only its existence and timestamp are used, and the marker itself is never
     * deleted.
     */
    private static final String gcPropertiesFileName = "gc.properties";

    private final Path cacheDirectory;
    private final Path gcPropertiesFile;
    private final FileAccessJournal fileAccessJournal;
    private final CleanupConfiguration cleanupSettings;
    private final BuildOperationExecutor buildOperationRunner;

    CacheCleanup(Path cacheDir, FileAccessJournal fileAccessJournal, CleanupConfiguration cleanupSettings, BuildOperationExecutor buildOperationRunner) {
        this.cacheDirectory = cacheDir;
        this.gcPropertiesFile = cacheDir.resolve(gcPropertiesFileName);
        this.fileAccessJournal = fileAccessJournal;
        this.cleanupSettings = cleanupSettings;
        this.buildOperationRunner = buildOperationRunner;
    }

    /**
     * Cleanup synchronously if cleanup is due.
     *
     * @param fileFilter filter for files to consider for cleanup
     */
    void cleanup(Predicate<Path> fileFilter) {
        // I/O failures while checking the marker, listing or reading timestamps are logged instead
        // of failing the caller. An UncheckedIOException raised inside the operation only lands
        // here if the executor rethrows it.
        try {
            if (Files.exists(gcPropertiesFile)) {
                scheduleCleanup(fileFilter);
            } else {
                // First call on a fresh directory: create the marker and skip cleanup, so the
                // marker's creation time starts the first interval.
                Files.createFile(gcPropertiesFile);
            }
        } catch (IOException | UncheckedIOException e) {
            logger.error("Failed to cleanup the local build cache", e);
        }
    }

    private void scheduleCleanup(Predicate<Path> fileFilter) {
        // Captured once, so the due check and the expiry check in deleteExpiredFiles use the same
        // instant.
        Instant startTime = Instant.now();
        Instant lastCleanupTime = fileAccessJournal.getLastModified(gcPropertiesFile);
        Instant dueTime = lastCleanupTime.plus(cleanupSettings.getCleanupInterval());
        // The comparison is strict. With a 24h interval and the last cleanup at hour 0, a start at
        // hour 23 or exactly hour 24 is skipped, while a start at hour 25 runs.
        boolean isDue = dueTime.isBefore(startTime);
        // Both outcomes run as an operation, so a skipped cleanup is reported too, with isDue
        // carried in the descriptor details.
        buildOperationRunner.run(new RunnableBuildOperation() {
            @Override
            public void run(org.a.c.e.BuildOperationContext context) {
                if (isDue) {
                    int deletedFiles = runCleanup(fileFilter, startTime);
                    context.setResult(new CleanupResult(deletedFiles, lastCleanupTime, dueTime));
                } else {
                    context.setResult(new SkippedCleanupResult(lastCleanupTime, dueTime));
                }
            }

            @Override
            public org.a.c.e.BuildOperationDescriptor.Builder description() {
                return org.a.c.e.BuildOperationDescriptor.displayName("Clean up local build cache")
                        .details(new CleanupDueStatus(isDue));
            }
        });
    }

    /**
     * Listing failures are wrapped as UncheckedIOException so they can leave the operation's run
     * method, which declares no checked exceptions.
     */
    private int runCleanup(Predicate<Path> fileFilter, Instant startTime) {
        try {
            return deleteExpiredFiles(fileFilter, startTime);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not clean local build cache.", e);
        } finally {
            // Update timestamp to record the cleanup run and avoid trying again
            fileAccessJournal.touch(gcPropertiesFile);
        }
    }

    private int deleteExpiredFiles(Predicate<Path> fileFilter, Instant startTime) throws IOException {
        // Remove all expired entries.
        try (Stream<Path> files = Files.list(cacheDirectory)) {
            // Files.list is not recursive, so only direct children are seen; subdirectories are
            // then dropped by the regular-file filter.
            Duration retentionPeriod = cleanupSettings.getRetentionPeriod();
            // For example, with a 7-day retention, a file last touched 8 days before startTime is
            // deleted and counted, while one touched 6 days before is kept. The try block closes
            // the directory stream.
            return files
                .filter(Files::isRegularFile)
                .filter(file -> !file.equals(gcPropertiesFile))
                .filter(fileFilter)
                .filter(file -> fileAccessJournal.getLastModified(file).plus(retentionPeriod).isBefore(startTime))
                .mapToInt(file -> deleteEntry(file) ? 1 : 0)
                .sum();
        }
    }

    /**
     * Returns false instead of throwing, so one undeletable file neither stops the pass nor counts
     * toward the total.
     */
    private boolean deleteEntry(Path file) {
        try {
            Files.delete(file);
            return true;
        } catch (IOException e) {
            logger.debug("Failed to delete entry from the local build cache: " + file, e);
            return false;
        }
    }

}
