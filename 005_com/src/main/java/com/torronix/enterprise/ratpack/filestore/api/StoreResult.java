/*
 * Reports how a store attempt ended: stored, with the written file's info and whether it replaced
 * an existing one, or else rejected, skipped or failed.
 */
package com.torronix.enterprise.ratpack.filestore.api;

public sealed interface StoreResult {

    record Stored(StoredFileInfo entry, boolean overwrite) implements StoreResult {}

    record Rejected() implements StoreResult {}

    record Skipped() implements StoreResult {}

    record Failed() implements StoreResult {}

    /**
     * Each of the three field-less outcomes has one shared constant, which its factory method
     * returns.
     */
    StoreResult REJECTED = new Rejected();
    StoreResult SKIPPED = new Skipped();
    StoreResult FAILED = new Failed();

    static StoreResult store(StoredFileInfo entry, boolean overwrite) {
        return new Stored(entry, overwrite);
    }

    static StoreResult rejected() {
        return REJECTED;
    }

    static StoreResult failed() {
        return FAILED;
    }

    static StoreResult skipped() {
        return SKIPPED;
    }

    /**
     * The is-checks test the record type rather than identity, so a separately constructed Skipped
     * also counts.
     */
    static boolean isSkipped(StoreResult result) {
        return result instanceof Skipped;
    }

    static boolean isStored(StoreResult result) {
        return result instanceof Stored;
    }

    static boolean isRejected(StoreResult result) {
        return result instanceof Rejected;
    }

    static boolean isFailed(StoreResult result) {
        return result instanceof Failed;
    }

}
