/*
 * Records how removing a store entry turned out, together with the removed entry, and converts
 * that record into the build cache node's RemovalResult. Static factories build each outcome, and
 * the three outcomes that take no entry reuse shared instances. Only records from the removal
 * factories hold an entry, which is what isRemoved and isPresent test.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.ratpack.filestore.api.RemovalResult;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;

import javax.annotation.Nullable;

/**
 * What removing an entry took away: the entry from the backing and the catalog, from one of them,
 * or nothing.
 */
public final class EntryRecord {

    private enum Outcome { REMOVED, REMOVED_FROM_BACKING_ONLY, REMOVED_FROM_CATALOG_ONLY, NOT_REMOVED, NOT_FOUND, CANCELLED }

    /**
     * Each outcome that holds no entry is a shared instance, since the record carries nothing
     * besides the outcome.
     */
    private static final EntryRecord NOT_REMOVED = new EntryRecord(Outcome.NOT_REMOVED, null);
    private static final EntryRecord NOT_FOUND = new EntryRecord(Outcome.NOT_FOUND, null);
    private static final EntryRecord CANCELLED = new EntryRecord(Outcome.CANCELLED, null);

    private final Outcome outcome;
    /**
     * Set by the three removal factories and null for the shared no-entry outcomes, so isRemoved
     * and isPresent return the same answer.
     */
    private final @Nullable StoreEntry entry;

    private EntryRecord(Outcome outcome, @Nullable StoreEntry entry) {
        this.outcome = outcome;
        this.entry = entry;
    }

    public static EntryRecord removed(StoreEntry entry) {
        return new EntryRecord(Outcome.REMOVED, entry);
    }

    public static EntryRecord removedFromBackingOnly(StoreEntry entry) {
        return new EntryRecord(Outcome.REMOVED_FROM_BACKING_ONLY, entry);
    }

    public static EntryRecord removedFromCatalogOnly(StoreEntry entry) {
        return new EntryRecord(Outcome.REMOVED_FROM_CATALOG_ONLY, entry);
    }

    public static EntryRecord notRemoved() {
        return NOT_REMOVED;
    }

    public static EntryRecord notFound() {
        return NOT_FOUND;
    }

    public static EntryRecord cancelled() {
        return CANCELLED;
    }

    /**
     * True when the entry was removed from the backing, the catalog or both.
     */
    public boolean isRemoved() {
        return entry != null;
    }

    public boolean isPresent() {
        return entry != null;
    }

    public StoreEntry getEntry() {
        return entry;
    }

    /**
     * This record as the build cache node's result of a removal, which its size-based eviction reads.
     */
    RemovalResult toRemovalResult() {
        // Built only when there is an entry: the key goes through EntryStore.fileStoreKey, and
        // getSize reads the entry's content length on each call.
        StoredFileInfo removed = entry == null ? null : new StoredFileInfo() {
            @Override
            public com.torronix.enterprise.ratpack.filestore.api.StoreKey getKey() {
                return EntryStore.fileStoreKey(entry.getKey());
            }

            @Override
            public long getSize() {
                return entry.getContentLength();
            }

            @Override
            public String toString() {
                return entry.toString();
            }
        };
        return switch (outcome) {
            case REMOVED -> RemovalResult.removedFromBoth(removed);
            case REMOVED_FROM_BACKING_ONLY -> RemovalResult.removedFromBacking(removed);
            case REMOVED_FROM_CATALOG_ONLY -> RemovalResult.removedFromCatalog(removed);
            case CANCELLED -> RemovalResult.cancelled();
            // Not removed and not found both become nothingRemoved, so the result does not tell
            // them apart.
            case NOT_REMOVED, NOT_FOUND -> RemovalResult.nothingRemoved();
        };
    }
}
