/*
 * Keeps discovered test plans and must-run tests on disk, one file per input fingerprint of the
 * current test target, so a later run with the same fingerprint can skip discovery. read and write
 * first check that a directory, a positive maximum entry count and test target inputs are all
 * present, and do nothing otherwise. After each write the directory is trimmed to the maximum,
 * deleting the least recently modified files first. Each file holds a single
 * DiscoveryResultsMessage written and read with the launcher protocol serializer.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.testdistribution.launcher.TestDiscoveryResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.serialization.ProtocolSerializer;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryResultsMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolMessage;
import com.torronix.enterprise.testselection.common.model.api.base.InputFingerprint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoveryResultsCache implements DiscoveryCache {

    private static final Logger logger = LoggerFactory.getLogger(DiscoveryResultsCache.class);

    /**
     * Absent means caching is off; the directory itself is created on first write if it does not
     * yet exist.
     */
    private final Optional<Path> cacheDirectory;

    /**
     * Upper bound on cached files kept after each write; absent, zero or negative disables the
     * cache.
     */
    private final Optional<Integer> maxEntriesCount;
    private final Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier;

    DiscoveryResultsCache(Optional<Path> discoveryResultsCacheDirectory, Optional<Integer> discoveryResultsCacheMaxEntriesCount, Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier) {
        this.cacheDirectory = discoveryResultsCacheDirectory;
        maxEntriesCount = discoveryResultsCacheMaxEntriesCount;
        this.testTargetInputsSupplier = testTargetInputsSupplier;
    }

    @Override
    public Optional<TestDiscoveryResult> read() {
        if (isDisabled()) {
            logger.debug("Discovery results cache is disabled");
            return Optional.empty();
        }

        // isDisabled has just found the inputs present, and the test target's fingerprint names
        // the file to read.
        InputFingerprint inputFingerprint = testTargetInputsSupplier.get().get().getTestTarget().getInputFingerprint();
        File file = cacheFile(cacheDirectory.get(), inputFingerprint);
        try (FileInputStream in = new FileInputStream(file)) {

            ProtocolMessage message = ProtocolSerializer.getInstance().newReader(in).read();
            // A file holding any other message type falls through to an empty result, as if the
            // entry were missing.
            if (message instanceof DiscoveryResultsMessage) {
                DiscoveryResultsMessage prev = (DiscoveryResultsMessage) message;
                logger.info("Retrieved discovery results from cache for {} input fingerprint", fingerprintKey(inputFingerprint));
                return Optional.of(TestDiscoveryResult.of(prev.getTestPlans(), prev.getMustRunTests()));
            }
        } catch (FileNotFoundException e) {
            // A missing file is the normal cache miss, so it is logged only at debug level.
            logger.debug("Discovery results cache file not found: {}", file);
        } catch (Exception e) {
            // Any other failure, such as an unreadable or unparsable file, is logged and treated
            // as a miss rather than failing discovery.
            logger.info("Could not read discovery results cache for {} input fingerprint", fingerprintKey(inputFingerprint), e);
        }

        return Optional.empty();
    }

    @Override
    public void write(TestDiscoveryResult testDiscoveryResult) {
        if (isDisabled()) {
            logger.debug("Discovery results cache is disabled");
            return;
        }

        InputFingerprint inputFingerprint = testTargetInputsSupplier.get().get().getTestTarget().getInputFingerprint();
        DiscoveryResultsMessage prev = DiscoveryResultsMessage.create(testDiscoveryResult.getTestPlans(), testDiscoveryResult.getMustRunTests());

        // The directory tree is created first, and any existing file for the same fingerprint is
        // overwritten.
        try (FileOutputStream out = openOutputStream(cacheDirectory.get(), inputFingerprint)) {
            ProtocolSerializer.getInstance().newWriter(out).write(prev);
            logger.info("Stored discovery results in cache for {} input fingerprint", fingerprintKey(inputFingerprint));
        } catch (IOException e) {
            // A failed store is only logged; the caller already holds the discovery result, so the
            // run continues.
            logger.info("Failed to store test discovery results in cache", e);
        }

        // Eviction runs even when the store failed, so the directory is trimmed either way.
        evictOldEntries();
    }

    public void evictOldEntries() {
        if (isDisabled()) {
            return;
        }

        File[] filesArray = cacheDirectory.get().toFile().listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (filesArray == null) {
            return;
        }

        // Only regular files count as entries, ordered oldest first by modification time. Example:
        // seven files and a maximum of five give toDeleteCount 2, so the two oldest go; with three
        // files the count is clamped to 0.
        List<File> files = Arrays.stream(filesArray).filter(File::isFile).sorted(Comparator.comparingLong(File::lastModified)).collect(Collectors.toList());
        int toDeleteCount = Math.max(0, files.size() - maxEntriesCount.get());
        List<File> filesToDelete = files.subList(0, toDeleteCount);
        // Only files whose delete succeeded are counted in the log message.
        long deletedCount = filesToDelete.stream().mapToLong(file -> file.delete() ? 1 : 0).sum();
        if (deletedCount > 0) {
            logger.info("Removed {} from discovery results cache", deletedCount == 1 ? "1 entry" : deletedCount + " entries");
        }
    }

    private boolean isDisabled() {
        Optional<TestTargetInputs> testTargetInputs = testTargetInputsSupplier.get();
        return !cacheDirectory.isPresent()
            || !maxEntriesCount.map(i -> i > 0).orElse(false)
            || !testTargetInputs.isPresent();
    }

    private static FileOutputStream openOutputStream(Path cacheDirectory, InputFingerprint inputFingerprint) throws IOException {
        Files.createDirectories(cacheDirectory);
        return new FileOutputStream(cacheFile(cacheDirectory, inputFingerprint));
    }

    private static File cacheFile(Path cacheDirectory, InputFingerprint inputFingerprint) {
        return cacheDirectory.resolve(fingerprintKey(inputFingerprint) + ".bin").toFile();
    }

    private static String fingerprintKey(InputFingerprint inputFingerprint) {
        // The fingerprint bytes are read as a signed big-endian number and printed in hex, so
        // bytes 0x01 0xff give "1ff", and a first byte with the high bit set gives a leading minus
        // sign, e.g. a single 0xff gives "-1".
        return new BigInteger(inputFingerprint.getBytes()).toString(16);
    }

}
