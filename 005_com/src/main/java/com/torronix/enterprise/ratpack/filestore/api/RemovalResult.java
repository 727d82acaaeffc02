/*
 * Records the outcome of removing one entry as a private kind plus the removed entry, with one
 * factory for each outcome. NOTHING and CANCELLED are shared instances that carry no entry. The
 * three removal kinds carry the entry their factory was given.
 */
package com.torronix.enterprise.ratpack.filestore.api;

/**
 * What a removal took away: the entry from the backing, from the catalog, from both, or nothing.
 */
public final class RemovalResult {

    private enum Kind { BOTH, BACKING, CATALOG, NOTHING, CANCELLED }

    private static final RemovalResult NOTHING = new RemovalResult(Kind.NOTHING, null);
    private static final RemovalResult CANCELLED = new RemovalResult(Kind.CANCELLED, null);

    private final Kind kind;
    private final StoredFileInfo entry;

    private RemovalResult(Kind kind, StoredFileInfo entry) {
        this.kind = kind;
        this.entry = entry;
    }

    public static RemovalResult removedFromBoth(StoredFileInfo entry) {
        return new RemovalResult(Kind.BOTH, entry);
    }

    public static RemovalResult removedFromBacking(StoredFileInfo entry) {
        return new RemovalResult(Kind.BACKING, entry);
    }

    public static RemovalResult removedFromCatalog(StoredFileInfo entry) {
        return new RemovalResult(Kind.CATALOG, entry);
    }

    public static RemovalResult nothingRemoved() {
        return NOTHING;
    }

    public static RemovalResult cancelled() {
        return CANCELLED;
    }

    /**
     * Checks the entry rather than the kind, so it is true only when a removal factory received a
     * non-null entry, and false for nothingRemoved and cancelled.
     */
    public boolean isRemoved() {
        return entry != null;
    }

    public StoredFileInfo getEntry() {
        return entry;
    }

    /**
     * True only for a removal from both backing and catalog; a removal from just one side reports
     * false here.
     */
    public boolean isEvicted() {
        return kind == Kind.BOTH;
    }

    public boolean isCanceled() {
        return kind == Kind.CANCELLED;
    }

    public boolean isEvictedFromBacking() {
        return kind == Kind.BACKING;
    }

    public boolean isEvictedFromCatalog() {
        return kind == Kind.CATALOG;
    }
}
