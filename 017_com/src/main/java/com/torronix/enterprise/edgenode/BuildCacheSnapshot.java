/*
 * Bundles a build cache's settings, usage counts and storage budget, and derives a health verdict
 * from the budget and settings once, in the constructor. The package-private accessors turn these
 * values into display strings: an entry-count summary, sizes in MiB, and the stored health status
 * and message. The nested CacheUsage and CacheSettings types only carry values, and HealthResult
 * can only be made through its ok, warning and error factories.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.MoreObjects;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;

public final class BuildCacheSnapshot {
    private static final String EMPTY_MESSAGE = "The build cache is empty";

    public final CacheSettings settings;

    public final CacheUsage size;

    private final StorageBudget storageState;

    /**
     * Fixed at construction, so later calls read this stored result instead of evaluating
     * storageState again.
     */
    private final HealthResult health;

    public BuildCacheSnapshot(CacheSettings settings, CacheUsage size, StorageBudget storageState) {
        this.settings = settings;
        this.size = size;
        this.storageState = storageState;
        this.health = evaluateHealth(storageState, settings);
    }

    /**
     * Looks only at the entry count, so a cache with zero entries counts as empty whatever
     * numBytes holds.
     */
    boolean isEmpty2() {
        return size.numEntries == 0L;
    }

    /**
     * Uses the singular only for exactly one entry. For example, numEntries 1 gives "The build
     * cache contains 1 entry", while 0 gives EMPTY_MESSAGE. Byte counts go through
     * StorageSize.ofBytes for display.
     */
    String describe() {
        String baseMessage = isEmpty2()
            ? EMPTY_MESSAGE
            : String.format("The build cache contains %d %s", size.numEntries, size.numEntries == 1 ? "entry" : "entries");
        return String.format("%s - %s disk space used, %s reserved for temp storage, %s free on disk.", baseMessage, StorageSize.ofBytes(size.numBytes), storageState.getExtra(), StorageSize.ofBytes(size.numFreeBytes));
    }

    String formatTargetCacheSizeMiB() {
        return Long.toString(this.storageState.getReserve().bytesIn(StorageSize.Unit.MiB));
    }

    /**
     * An ok result has a null message, so in that case this returns an empty string.
     */
    String getHealthMessage() {
        return MoreObjects.firstNonNull(health.message, "");
    }

    String getHealthStatus() {
        return health.status;
    }

    /**
     * FIXED reports the configured size and fails if none is set. MAX_AVAILABLE reports the
     * budget's reserve, the same value formatTargetCacheSizeMiB gives. Any other type throws.
     */
    String getTargetSizeMiB() {
        TargetCacheSizeType sizeType = this.settings.targetCacheSize.type();
        StorageSize targetSize;
        switch (sizeType) {
            case FIXED:
                targetSize = this.settings.targetCacheSize.size().orElseThrow();
                break;
            case MAX_AVAILABLE:
                targetSize = this.storageState.getReserve();
                break;
            default:
                throw UnhandledSwitchValueException.of(sizeType);
        }
        return Long.toString(targetSize.bytesIn(StorageSize.Unit.MiB));
    }

    /**
     * Throws NoSuchElementException when no exclusive volume size is configured.
     */
    String getMaxArtifactSizeMiB() {
        return this.settings.exclusiveVolumeSize.map(size -> size.bytesIn(StorageSize.Unit.MiB)).map(Object::toString).orElseThrow();
    }

    /**
     * The checks run in order and the first match wins. A zero base size is an error. A base size
     * below a present limit gives a reduced-target warning. An effective max artifact size below
     * the configured one gives a reduced-artifact warning. Otherwise the result is ok. For
     * example, a zero base size yields the error even when a limit exists.
     */
    private static HealthResult evaluateHealth(StorageBudget storageState, CacheSettings settings) {
        StorageSize effectiveDataSize = storageState.getBaseSize();
        if (effectiveDataSize.isZero()) {
            return HealthResult.error("ERROR - Unable to maintain at least "
                    + storageState.getRetained()
                    + " of free space, even after reducing the target cache size. All cache entries have been evicted and further cache writes are being rejected.");
        }

        if (storageState.getLimit().isPresent() && Comparisons.isLessThan(effectiveDataSize, storageState.getLimit().orElseThrow())) {
            StorageSize freeBufferSize = storageState.getRetained();
            return HealthResult.warning("WARN - The target cache size has been reduced to "
                    + effectiveDataSize + " in order to maintain a minimum of " + freeBufferSize + " of free space."
                    + " This may indicate that the build cache node's disk is nearly full, or it may indicate that the configured target cache size is too large.");
        }

        // The configured value is a count of MiB, so 100 becomes a 100 MiB size for the
        // comparison.
        StorageSize maxArtifactSize = StorageSize.ofMebibytes(settings.maxArtifactSize);
        StorageSize effectiveMaxArtifactSize = settings.effectiveMaxArtifactSize;
        if (Comparisons.isLessThan(effectiveMaxArtifactSize, maxArtifactSize)) {
            String description;
            // The earlier branch already returned when a limit exists and the base size is below
            // it. So if a limit is present here, the base size has reached it and the advice is to
            // raise the target size. With no limit, the advice is to free or add storage.
            if (storageState.getLimit().isEmpty() || Comparisons.isLessThan(effectiveDataSize, storageState.getLimit().get())) {
                description = "free up or add additional storage space";
            } else {
                description = "increase the target cache size";
            }
            return HealthResult.warning("WARN - The maximum artifact size has been reduced to (" + effectiveMaxArtifactSize + "). To allow larger artifacts, " + description + ".");
        }

        return HealthResult.ok();
    }

    public static final class CacheUsage {

        final long numEntries;

        final long numBytes;

        final long numFreeBytes;

        public CacheUsage(long numEntries, long numBytes, long numFreeBytes) {
            this.numEntries = numEntries;
            this.numBytes = numBytes;
            this.numFreeBytes = numFreeBytes;
        }
    }

    public static final class CacheSettings {

        public final TargetCacheSize targetCacheSize;

        public final Optional<StorageSize> exclusiveVolumeSize;

        public final long freeSpaceBufferSize;

        public final long maxArtifactSize;

        public final @EntryType Long maxEntryAgeInHours;

        public final CacheCredentials credentials;

        public final StorageSize effectiveMaxArtifactSize;

        public CacheSettings(
                TargetCacheSize targetCacheSize,
                Optional<StorageSize> exclusiveVolumeSize,
                long freeSpaceBufferSize,
                long maxArtifactSize,
                @EntryType Long maxEntryAgeInHours,
                CacheCredentials credentials,
                StorageSize effectiveMaxArtifactSize) {
            this.targetCacheSize = targetCacheSize;
            this.exclusiveVolumeSize = exclusiveVolumeSize;
            this.freeSpaceBufferSize = freeSpaceBufferSize;
            this.maxArtifactSize = maxArtifactSize;
            this.maxEntryAgeInHours = maxEntryAgeInHours;
            this.credentials = credentials;
            this.effectiveMaxArtifactSize = effectiveMaxArtifactSize;
        }
    }

    /**
     * Status is "ok", "warning" or "error". The private constructor limits creation to the three
     * factories, and only ok leaves the message null.
     */
    static final class HealthResult {
        final String status;
        final @EntryType String message;

        private HealthResult(String status, @EntryType String message) {
            this.status = status;
            this.message = message;
        }

        static HealthResult ok() {
            return new HealthResult("ok", null);
        }

        static HealthResult warning(String message) {
            return new HealthResult("warning", message);
        }

        static HealthResult error(String message) {
            return new HealthResult("error", message);
        }
    }
}
