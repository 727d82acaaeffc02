/*
 * Tests the local directory cache against a temporary directory. Entries are stored and read by
 * key under a v1 folder, and closing the cache may start a cleanup whose result is set through the
 * build operation runner. The runner here is a lambda that runs each operation on the calling
 * thread and collects every result in order, so tests can see what each close reported. Entry ages
 * and the last cleanup time are controlled by setting file modification times.
 */
package com.torronix.maven.buildcache.local;

import com.torronix.maven.buildcache.local.result.CleanupResult;
import com.torronix.maven.buildcache.local.result.SkippedCleanupResult;
import com.torronix.maven.cache.config.CleanupConfiguration;
import com.torronix.maven.cache.config.LocalCacheConfiguration;
import com.torronix.maven.caching.goal.CacheabilityLevel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.a.b.BuildCacheKey;
import org.a.c.e.BuildOperationExecutor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DirectoryBuildCacheTest {

    @TempDir
    Path dir;

    private final List<Object> results = new ArrayList<>();
    /**
     * Results land in the order they are set; a close that sets none adds nothing, so an index
     * does not always match a close.
     */
    private final BuildOperationExecutor runner = operation -> operation.run(results::add);

    private DirectoryBuildCache cache() {
        // Cleanup at most once a day, of entries not read for a week.
        return new DirectoryBuildCache(new LocalCacheConfiguration(CacheabilityLevel.none(), dir.toFile(), new CleanupConfiguration(true, Duration.ofDays(1), Duration.ofDays(7))), runner);
    }

    /**
     * storeLocally is called inside the callback, while the temp file from withTempFile is in use.
     * A write failure is rethrown unchecked so the test fails.
     */
    private static void store(DirectoryBuildCache cache, BuildCacheKey key, String content) {
        cache.withTempFile(key, file -> {
            try {
                Files.writeString(file.toPath(), content);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            cache.storeLocally(key, file);
        });
    }

    /**
     * A key with no entry leaves the builder empty, which the first test expects as "".
     */
    private static String load(DirectoryBuildCache cache, BuildCacheKey key) {
        StringBuilder content = new StringBuilder();
        cache.loadLocally(key, (File file) -> {
            try {
                content.append(Files.readString(file.toPath()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return content.toString();
    }

    @Test
    void storesAndLoadsEntriesUnderTheKey() throws Exception {
        DirectoryBuildCache cache = cache();
        store(cache, () -> "0123abcd", "goal outputs");
        assertEquals("goal outputs", load(cache, () -> "0123abcd"));
        assertEquals("", load(cache, () -> "fedcba98"));
        cache.close();
        // After close, v1 must hold exactly the entry named by its key, the lock file and
        // gc.properties; any extra or missing file fails the sorted comparison.
        try (var files = Files.list(dir.resolve("v1"))) {
            assertEquals(List.of("0123abcd", "cache.lock", "gc.properties"), files.map(f -> f.getFileName().toString()).sorted().toList());
        }
    }

    @Test
    void cleanupWhenDueDeletesEntriesNotReadWithinTheRetentionPeriod() throws Exception {
        DirectoryBuildCache cache = cache();
        store(cache, () -> "0001", "read lately");
        store(cache, () -> "0002", "not read");
        cache.close(); // the first close only marks the cleanup time
        Path v1 = dir.resolve("v1");
        // Eight days is past the seven-day retention, so both entries start out as unread.
        FileTime old = FileTime.from(Instant.now().minus(Duration.ofDays(8)));
        Files.setLastModifiedTime(v1.resolve("0001"), old);
        Files.setLastModifiedTime(v1.resolve("0002"), old);

        cache = cache();
        // The later assertions show that this load keeps 0001 from cleanup, while 0002 stays past
        // the retention period.
        assertEquals("read lately", load(cache, () -> "0001"));
        cache.close(); // not due: the last cleanup is less than a day ago
        // The close at 1078 set no result, so results.get(0) comes from the close at 1086. Cleanup
        // was skipped because gc.properties was written less than a day earlier.
        assertInstanceOf(SkippedCleanupResult.class, results.get(0));
        assertTrue(Files.exists(v1.resolve("0002")));

        // Setting gc.properties two days back makes the last cleanup older than the one-day
        // interval, so the next close runs the cleanup.
        Files.setLastModifiedTime(v1.resolve("gc.properties"), FileTime.from(Instant.now().minus(Duration.ofDays(2))));
        cache().close();
        // results.get(1) is the result of the close that ran the cleanup, a CleanupResult whose
        // size is 1 here.
        assertEquals(1, ((CleanupResult) results.get(1)).getSize());
        assertTrue(Files.exists(v1.resolve("0001")));
        assertFalse(Files.exists(v1.resolve("0002")));
    }
}
