/*
 * A sealed set of write outcomes. Written carries the entry and whether it overwrote an existing
 * one, Blocked carries a block-rule refusal, and Skipped, Conflicted and Failed hold no data. The
 * three data-less results are shared constants returned by the factories, while the is... helpers
 * test by type.
 */
package com.torronix.enterprise.edgenode;

/**
 * Result of a write.
 */
public sealed interface StoreWriteResult {

    StoreWriteResult SKIPPED = new Skipped();
    StoreWriteResult CONFLICTED = new Conflicted();
    StoreWriteResult FAILED = new Failed();

    static StoreWriteResult write(KeyedEntry entry, boolean overwrite) {
        // The overwrite flag becomes Written.overwritten.
        return new Written(entry, overwrite);
    }

    static StoreWriteResult skipped() {
        return SKIPPED;
    }

    static StoreWriteResult failed() {
        return FAILED;
    }

    static StoreWriteResult conflicted() {
        return CONFLICTED;
    }

    static boolean isConflicted(StoreWriteResult storeStoreResult) {
        // Tests with instanceof rather than comparing against CONFLICTED, so a separately created
        // Conflicted also matches.
        return storeStoreResult instanceof Conflicted;
    }

    static boolean isWritten(StoreWriteResult storeStoreResult) {
        return storeStoreResult instanceof Written;
    }

    static boolean isSkipped(StoreWriteResult storeStoreResult) {
        return storeStoreResult instanceof Skipped;
    }

    static boolean isFailed(StoreWriteResult storeStoreResult) {
        return storeStoreResult instanceof Failed;
    }

    /**
     * Entry was written.
     */
    record Written(KeyedEntry entry, boolean overwritten) implements StoreWriteResult {
    }

    /**
     * Entry was not written.
     */
    record Skipped() implements StoreWriteResult {
    }

    /**
     * Entry conflicted with an already existing one.
     */
    record Conflicted() implements StoreWriteResult {
    }

    /**
     * Entry could not be written.
     */
    record Failed() implements StoreWriteResult {
    }

    /**
     * Entry refused by the block rules.
     */
    record Blocked(Refusal refusal) implements StoreWriteResult {
    }

}
