/*
 * Expires cache entries by age. On cleanUp it compares the gc.properties timestamp with the
 * cleanup interval and, when due, walks the cache directory, deleting partial files and files
 * whose journal time is older than the retention period. The gc.properties time is updated only
 * after a completed pass, so it records the last cleanup.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.filecache;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.torronix.enterprise.testdistribution.agent.obfuscated.progress.ProgressReporter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LocalFileCacheCleaner {

    private static final Logger logger = LoggerFactory.getLogger(LocalFileCacheCleaner.class);

    static final String GC_PROPERTIES_FILE_NAME = "gc.properties";

    private final FileAccessJournal fileAccessJournal;
    private final LocalFileCacheConfig config;
    private final Path gcPropertiesFile;

    private ProgressReporter progressListener;

    LocalFileCacheCleaner(FileAccessJournal fileAccessJournal, LocalFileCacheConfig config, ProgressReporter progressListener) {
        this.fileAccessJournal = fileAccessJournal;
        this.config = config;
        this.gcPropertiesFile = config.getCacheDir().resolve(GC_PROPERTIES_FILE_NAME);
        this.progressListener = progressListener;
    }

    void cleanUp() {
        if (!config.isCleanupEnabled()) {
            return;
        }
        try {
            // A freshly created gc.properties carries the current time, so the first pass comes
            // one interval after the file first appears.
            if (Files.notExists(gcPropertiesFile)) {
                Files.createDirectories(gcPropertiesFile.getParent());
                Files.createFile(gcPropertiesFile);
            }

            // The touch follows a completed pass, so a skipped check leaves the last cleanup time
            // unchanged, and a failed pass throws before the touch and is retried on the next
            // call.
            if (isCleanupDue(fileAccessJournal.getLastModifiedTime(gcPropertiesFile))) {
                fileAccessJournal.touch(gcPropertiesFile);
            }
        } catch (IOException | UncheckedIOException ex) {
            logger.error("Failed to clean up the file cache", ex);
        }
    }

    // Runs the cleanup when the interval has elapsed and returns whether it ran.
    private boolean isCleanupDue(Instant lastCleanupTime) {
        Instant now = Instant.now();
        // E.g. a last cleanup at 10:00 with a 24-hour interval gives 10:00 the next day, and the
        // pass runs only once now is strictly after that.
        Instant nextCleanupTime = lastCleanupTime.plus(config.getCleanupInterval());

        if (nextCleanupTime.isBefore(now)) {
            progressListener.report(() -> "Cleaning up local file cache");
            logger.info("Starting cleanup of local file cache (last cleaned on {})", lastCleanupTime);
            int deleted = cleanUpBefore(now);
            logger.info("Cleaned up {} files/directories from local file cache", deleted);
            return true;
        } else {
            logger.info("Skipping cleanup of local file cache (next due on {})", nextCleanupTime);
            return false;
        }
    }

    private int cleanUpBefore(Instant startTime) {
        try {
            return removeExpiredEntries(startTime);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not clean up the local file cache", e);
        }
    }

    private int removeExpiredEntries(Instant startTime) throws IOException {
        Predicate<Instant> lastAccessTimePredicate = expiryPredicate(startTime);
        // Files.walk visits every depth under the cache directory, including the .tmp area and the
        // namespace subdirectories, and its stream must be closed, hence the try-with-resources.
        try (Stream<Path> files = Files.walk(config.getCacheDir())) {
            return files
                    .filter(file -> shouldDelete(file, lastAccessTimePredicate))
                    .mapToInt(file -> deleteEntry(file) ? 1 : 0)
                    .sum();
        }
    }

    private Predicate<Instant> expiryPredicate(Instant startTime) {
        // E.g. a pass starting on day 30 with a 7-day retention expires files last touched before
        // day 23, while a file touched exactly on day 23 is kept.
        Instant expiryTime = startTime.minus(config.getRetentionPeriod());
        return lastAccessTime -> lastAccessTime.isBefore(expiryTime);
    }

    private boolean shouldDelete(Path file, Predicate<Instant> lastAccessTimePredicate) {
        // Files directly in the cache directory, such as cache.properties, gc.properties and any
        // unmigrated legacy file, are never deleted, and directories never match because only
        // regular files pass.
        return !isCacheRootEntry(file) && Files.isRegularFile(file) &&
                (isPartialFile(file) || isLastAccessExpired(file, lastAccessTimePredicate));
    }

    private boolean isCacheRootEntry(Path file) {
        return config.getCacheDir().equals(file.getParent());
    }

    private static boolean isPartialFile(Path file) {
        // A .part file matches on every pass, whatever its age.
        return file.getFileName().toString().endsWith(TempFileCreator.TEMP_FILE_SUFFIX);
    }

    private boolean isLastAccessExpired(Path file, Predicate<Instant> lastAccessTimePredicate) {
        return lastAccessTimePredicate.test(fileAccessJournal.getLastModifiedTime(file));
    }

    private static boolean deleteEntry(Path fileOrDirectory) {
        try {
            Files.delete(fileOrDirectory);
            return true;
        } catch (IOException ex) {
            // A failed delete is only logged at debug level and does not stop the walk.
            logger.debug("Failed to delete entry from the local file cache: " + fileOrDirectory, ex);
            return false;
        }
    }

}
