/*
 * Caches discovery outcomes on disk, one file per test-input fingerprint, so that a later run with
 * the same fingerprint can skip discovery. load reads the file for the current fingerprint and
 * rebuilds a DiscoveryOutcome from it. store serializes the outcome with the shared MessageCodec
 * and then calls evictOldest to trim the directory. Each public operation first checks
 * isCacheDisabled and does nothing when the directory, a positive entry limit or the test-target
 * inputs are missing. Read and write failures are logged rather than thrown, so a broken cache
 * only costs a rediscovery.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.model.jackson.ByteArrayValue;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.testdistribution.launcher.DiscoveryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.codec.MessageCodec;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

import org.gradle.internal.classpath.Instrumented;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoveryResultsCache implements DiscoveryResultsStore {
    private static final Logger logger = LoggerFactory.getLogger(DiscoveryResultsCache.class);
    private final Optional<Path> cacheDirectory;
    /**
     * Upper bound on the files kept in the directory; only values above zero enable the cache.
     */
    private final Optional<Integer> maxEntriesCount;
    /**
     * Queried on every operation rather than captured once, so the fingerprint reflects the inputs
     * at call time.
     */
    private final Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier;

    DiscoveryResultsCache(Optional<Path> discoveryResultsCacheDirectory,
                          Optional<Integer> discoveryResultsCacheMaxEntriesCount,
                          Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier) {
        this.cacheDirectory = discoveryResultsCacheDirectory;
        this.maxEntriesCount = discoveryResultsCacheMaxEntriesCount;
        this.testTargetInputsSupplier = testTargetInputsSupplier;
    }

    @Override
    public Optional<DiscoveryOutcome> load() {
        if (isCacheDisabled()) {
            logger.debug("Discovery results cache is disabled");
            return Optional.empty();
        }
        // isCacheDisabled has just seen the supplier return a value, so the nested get calls rely
        // on it returning one again here.
        ByteArrayValue inputFingerprint = testTargetInputsSupplier.get().get().getInputs().getInputFingerprint();
        File file = cacheFile(cacheDirectory.get(), inputFingerprint);
        try {
            Instrumented.fileOpened(file, "com.torronix.enterprise.testacceleration.client.a.c");
            // A missing file raises FileNotFoundException, which is handled below as an ordinary
            // cache miss.
            FileInputStream stream = new FileInputStream(file);
            Throwable throwable = null;

            try {
                // Reads a single message; a TestEvent of any other type falls through and yields
                // empty, the same as a miss.
                TestEvent testEvent = (TestEvent) MessageCodec.getInstance()
                        .newReader(stream)
                        .read();

                if (testEvent instanceof DiscoveryResult) {
                    DiscoveryResult result = (DiscoveryResult)testEvent;
                    logger.info("Retrieved discovery results from cache for {} input fingerprint", toFileName(inputFingerprint));
                    return Optional.of(DiscoveryOutcome.of(result.getTestPlans(),
                            result.getMustRunTests()));
                }
            } catch (Throwable t) {
                // Keeps the primary failure so that a failing close in the finally block is
                // attached to it as suppressed instead of replacing it.
                throwable = t;
                throw t;
            } finally {
                if (stream != null) {
                    if (throwable != null) {
                        try {
                            stream.close();
                        } catch (Throwable t) {
                            throwable.addSuppressed(t);
                        }
                    } else {
                        stream.close();
                    }
                }
            }
        } catch (FileNotFoundException fileNotFoundException) {
            // load never creates the directory, so a first run with no cache directory also lands
            // here.
            logger.debug("Discovery results cache file not found: {}", file);
        } catch (Exception exception) {
            logger.info("Could not read discovery results cache for {} input fingerprint",
                    toFileName(inputFingerprint),
                    exception);
        }
        return Optional.empty();
    }

    @Override
    public void store(DiscoveryOutcome testDiscoveryResult) {
        if (isCacheDisabled()) {
            logger.debug("Discovery results cache is disabled");
            return;
        }
        ByteArrayValue inputFingerprint = testTargetInputsSupplier.get().get().getInputs().getInputFingerprint();
        DiscoveryResult result = DiscoveryResult.create(testDiscoveryResult.getTestPlans(),
                testDiscoveryResult.getMustRunTests());
        try {
            // Opening truncates any existing entry for this fingerprint, so a store replaces it
            // rather than appending.
            FileOutputStream stream = openOutputStream(cacheDirectory.get(), inputFingerprint);
            Throwable throwable = null;

            try {
                MessageCodec.getInstance()
                        .newWriter(stream)
                        .write(result);
                logger.info("Stored discovery results in cache for {} input fingerprint", toFileName(inputFingerprint));
            } catch (Throwable t) {
                throwable = t;
                throw t;
            } finally {
                if (stream != null) {
                    if (throwable != null) {
                        try {
                            stream.close();
                        } catch (Throwable t) {
                            throwable.addSuppressed(t);
                        }
                    } else {
                        stream.close();
                    }
                }
            }
        } catch (IOException exception) {
            // A failed write is only logged, and eviction below still runs.
            logger.info("Failed to store test discovery results in cache", exception);
        }

        // Trimming after every store keeps the directory near the entry limit. The entry just
        // written has the newest modification time, so it is normally among those kept.
        evictOldest();
    }

    public void evictOldest() {
        if (isCacheDisabled()) {
            return;
        }
        // listFiles returns null when the path is not a readable directory, for example before any
        // store has created it.
        File[] files = cacheDirectory.get().toFile().listFiles();
        if (files == null) {
            return;
        }
        // Sorts the regular files oldest first by modification time; subdirectories are skipped,
        // but files of any name count toward the limit.
        List<File> sorted = Arrays.stream(files).filter((Predicate<File> & Serializable) File::isFile)
                .sorted(Comparator.comparingLong((ToLongFunction<File> & Serializable) File::lastModified))
                .collect(Collectors.toList());
        // Deletes the oldest (size minus limit) files. With 7 files and a limit of 5, the first 2
        // go; with 3 files, max(0, -2) deletes none. A failed delete adds 0 to the count.
        long deletedCount = sorted.subList(0, Math.max(0, sorted.size() - maxEntriesCount.get())).stream()
                .mapToLong((ToLongFunction<File> & Serializable) file -> file.delete() ? 1 : 0)
                .sum();
        if (deletedCount > 0) {
            logger.info("Removed {} from discovery results cache", deletedCount == 1 ? "1 entry" : deletedCount + " entries");
        }
    }

    private boolean isCacheDisabled() {
        Optional<TestTargetInputs> testTargetInputs = testTargetInputsSupplier.get();
        // For example, a directory with a limit of 0 still disables the cache, because the map
        // yields false.
        return !cacheDirectory.isPresent() ||
                !maxEntriesCount.map((Function<Integer, Boolean> & Serializable) integer -> integer > 0).orElse(false) ||
                !testTargetInputs.isPresent();
    }

    private static FileOutputStream openOutputStream(Path cacheDirectory,
                                                     ByteArrayValue inputFingerprint) throws IOException {
        // Creates the directory and any parents on first use.
        Files.createDirectories(cacheDirectory);
        return new FileOutputStream(cacheFile(cacheDirectory, inputFingerprint));
    }

    private static File cacheFile(Path cacheDirectory,
                                  ByteArrayValue inputFingerprint) {
        return cacheDirectory.resolve(toFileName(inputFingerprint) + ".bin").toFile();
    }

    private static String toFileName(ByteArrayValue inputFingerprint) {
        // Reads the bytes as a signed two's-complement number and prints it in hex: {0x01, 0xFF}
        // gives 1ff, {0x00, 0x0A} gives a (the leading zero is dropped), and {0xFF} gives -1.
        return new BigInteger(inputFingerprint.getBytes()).toString(16);
    }
}
