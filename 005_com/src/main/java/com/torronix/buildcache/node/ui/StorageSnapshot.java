/*
 * Captures the cache settings, the entry and byte counts and the file store's storage state, and
 * turns them into display strings. The constructor evaluates a health status once and stores it,
 * so the health getters only read it back. The other methods build their text anew on each call,
 * converting sizes to MiB where asked. CacheSizes and CacheSettings are plain holders that the
 * caller fills.
 */
package com.torronix.buildcache.node.ui;

import com.google.common.base.MoreObjects;
import com.torronix.enterprise.buildcachenode.CacheCapacity;
import com.torronix.enterprise.buildcachenode.EnumErrors;
import com.torronix.enterprise.buildcachenode.FileStoreStorageState;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.enterprise.edgenode.CacheCredentials;
import com.torronix.enterprise.edgenode.Comparisons;
import com.torronix.enterprise.edgenode.TargetCacheSizeType;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;

public final class StorageSnapshot {
    /**
     * Holds the number of entries, the bytes used and the bytes free on disk; only the enclosing
     * class reads these private fields.
     */
    public static final class CacheSizes {
        private final long entryCount;
        private final long totalBytes;
        private final long freeBytes;

        public CacheSizes(long numEntries, long numBytes, long numFreeBytes) {
            this.entryCount = numEntries;
            this.totalBytes = numBytes;
            this.freeBytes = numFreeBytes;
        }
    }

    public static final class CacheSettings {
        public final CacheCapacity targetCacheSize;
        public final Optional<StorageSize> exclusiveVolumeSize;
        public final long freeSpaceBufferSize;
        public final long maxArtifactSize;
        @Nullable2
        public final Long maxEntryAgeInHours;
        public final CacheCredentials credentials;
        public final StorageSize effectiveMaxArtifactSize;

        public CacheSettings(
                CacheCapacity targetCacheSize,
                Optional<StorageSize> exclusiveVolumeSize,
                long freeSpaceBufferSize,
                long maxArtifactSize,
                @Nullable2 Long maxEntryAgeInHours,
                CacheCredentials credentials,
                StorageSize effectiveMaxArtifactSize
        ) {
            this.targetCacheSize = targetCacheSize;
            this.exclusiveVolumeSize = exclusiveVolumeSize;
            this.freeSpaceBufferSize = freeSpaceBufferSize;
            this.maxArtifactSize = maxArtifactSize;
            this.maxEntryAgeInHours = maxEntryAgeInHours;
            this.credentials = credentials;
            this.effectiveMaxArtifactSize = effectiveMaxArtifactSize;
        }
    }

    private static final String EMPTY_CACHE_MESSAGE = "The build cache is empty";

    public final CacheSettings settings;

    public final CacheSizes sizes;

    private final FileStoreStorageState storageState;
    private final StatusMessage statusMessage;


    /**
     * The status is derived here from the given state and settings, so it reflects them as they
     * were at construction.
     */
    public StorageSnapshot(CacheSettings settings, CacheSizes sizes, FileStoreStorageState storageState) {
        this.settings = settings;
        this.sizes = sizes;
        this.storageState = storageState;
        this.statusMessage = evaluateStatus(storageState, settings);
    }

    boolean isEmpty2() {
        return sizes.entryCount == 0;
    }

    String formatSnapshot() {
        // With zero entries the summary is the empty-cache message; otherwise the count picks
        // singular or plural. For example, 1 gives "The build cache contains 1 entry" and 3 gives
        // "The build cache contains 3 entries".
        String entrySummary = isEmpty2()
                              ? EMPTY_CACHE_MESSAGE
                              : String.format(
                                      "The build cache contains %d %s",
                                      sizes.entryCount,
                                      sizes.entryCount == 1 ? "entry" : "entries"
                              );
        String storageStateSummary = String.format(
                "%s disk space used, %s reserved for temp storage, %s free on disk.",
                StorageSize.ofBytes(sizes.totalBytes),
                storageState.getIncomingBufferSize(),
                StorageSize.ofBytes(sizes.freeBytes)
        );

        return String.format("%s - %s", entrySummary, storageStateSummary);
    }

    String maximumTargetCacheSizeMiB() {
        return Long.toString(storageState.getMaximumTargetSize().bytesIn(StorageSize.Unit.MiB));
    }


    /**
     * An ok status has a null message, so templates get an empty string instead of null.
     */
    String storageHealthMessage() {
        return MoreObjects.firstNonNull(statusMessage.message, "");
    }

    /**
     * This is one of "ok", "warning" or "error", as set by the StatusMessage factories.
     */
    String storageHealth() {
        return statusMessage.kind;
    }

    String targetCacheSizeMiB() {
        TargetCacheSizeType type = settings.targetCacheSize.clear();
        StorageSize size;
        // FIXED uses the configured size, which must be present or orElseThrow fails.
        // MAX_AVAILABLE uses the storage state's maximum target size. Any other type throws.
        switch (type) {
            case FIXED:
                size = settings.targetCacheSize.build().orElseThrow();
                break;
            case MAX_AVAILABLE:
                size = storageState.getMaximumTargetSize();
                break;
            default:
                throw EnumErrors.unexpected(type);
        }
        return Long.toString(size.bytesIn(StorageSize.Unit.MiB));
    }

    String exclusiveVolumeSizeMiB() {
        // Call this only when an exclusive volume size is set, since an absent one makes
        // orElseThrow throw.
        return settings.exclusiveVolumeSize
                .map(size -> size.bytesIn(StorageSize.Unit.MiB))
                .map(Object::toString)
                .orElseThrow();
    }

    /**
     * The checks run in priority order and the first match wins. A zero effective target size is
     * an error. A target reduced below the requested size is a warning. A maximum artifact size
     * reduced below the configured one is also a warning. Otherwise the status is ok.
     */
    private static StatusMessage evaluateStatus(
            FileStoreStorageState storageState,
            CacheSettings settings
    ) {
        StorageSize effectiveSize = storageState.getEffectiveTargetSize();
        if (effectiveSize.isZero()) {
            return StatusMessage.error("ERROR - Unable to maintain at least " + storageState.getRequestedFreeSpaceBufferSize() + " of free space, even after reducing the target cache size. All cache entries have been evicted and further cache writes are being rejected.");
        }

        // The effective target size is below the requested one
        if (
                storageState.getRequestedTargetSize().isPresent() &&
                        Comparisons.isLessThan(effectiveSize, storageState.getRequestedTargetSize().orElseThrow())
        ) {
            StorageSize minFreeSpace = storageState.getRequestedFreeSpaceBufferSize();
            return StatusMessage.warning("WARN - The target cache size has been reduced to " + effectiveSize + " in order to maintain a minimum of " + minFreeSpace + " of free space. This may indicate that the build cache node's disk is nearly full, or it may indicate that the configured target cache size is too large.");
        }

        // The configured maximum artifact size is read as a count of mebibytes before it is
        // compared.
        StorageSize maxArtifactSize = StorageSize.ofMebibytes(settings.maxArtifactSize);
        StorageSize effectiveMaxArtifactSize = settings.effectiveMaxArtifactSize;
        if (Comparisons.isLessThan(effectiveMaxArtifactSize, maxArtifactSize)) {
            String advice;
            // The earlier branch has already returned when the effective size is below a present
            // requested size. So a present requested size here means the target was not reduced,
            // and the advice is to increase it. With no requested size, the advice is to free up
            // or add storage.
            if (storageState.getRequestedTargetSize().isEmpty() || Comparisons.isLessThan(
                    effectiveSize,
                    storageState.getRequestedTargetSize().get()
            )
            ) {
                advice = "free up or add additional storage space";
            } else {
                advice = "increase the target cache size";
            }
            return StatusMessage.warning("WARN - The maximum artifact size has been reduced to (" + effectiveMaxArtifactSize + "). To allow larger artifacts, " + advice + ".");
        }
        return StatusMessage.ok();
    }

    /**
     * Pairs a status kind with a message; only the ok factory leaves the message null.
     */
    private static final class StatusMessage {
        final String kind;
        @Nullable2
        final String message;

        private StatusMessage(String kind, @Nullable2 String message) {this.kind = kind;
            this.message = message;}

        static StatusMessage ok() {return new StatusMessage("ok", null);}

        static StatusMessage warning(String message) {return new StatusMessage(
                "warning",
                message
        );}

        static StatusMessage error(String message) {return new StatusMessage("error", message);}
    }
}
