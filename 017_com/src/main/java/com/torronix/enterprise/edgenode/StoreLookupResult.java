/*
 * Outcome of a store lookup: Found carries a StoreEntry, and NotFound is a single shared instance
 * with no entry. Results are made through the static factories, since the constructor is
 * package-private. getRefusal is empty in the base class, and neither subclass here overrides it,
 * so both report no refusal.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

/**
 * Result of a lookup.
 */
public abstract class StoreLookupResult {

    public static StoreLookupResult notFound() {
        return NotFound.INSTANCE;
    }

    public static StoreLookupResult found(StoreEntry entry) {
        return new Found(entry);
    }

    StoreLookupResult() {
    }

    public abstract boolean isFound();

    public abstract StoreEntry getEntry();

    /**
     * The block rules' refusal of the entry looked up, empty when they did not refuse it.
     */
    public Optional<Refusal> getRefusal() {
        return Optional.empty();
    }

    /**
     * Entry is present.
     */
    static final class Found extends StoreLookupResult {
        private final StoreEntry entry;

        Found(StoreEntry entry) {
            this.entry = entry;
        }

        @Override
        public boolean isFound() {
            return true;
        }

        @Override
        public StoreEntry getEntry() {
            return entry;
        }

        @Override
        public String toString() {
            return "StoreLookupResult.Found{" +
                "entry=" + entry +
                '}';
        }
    }

    /**
     * Entry is not present.
     */
    static final class NotFound extends StoreLookupResult {
        private NotFound() {
        }

        static final StoreLookupResult INSTANCE = new NotFound();

        @Override
        public boolean isFound() {
            return false;
        }

        @Override
        public StoreEntry getEntry() {
            // Callers must check isFound first, because reading the entry of a not-found result
            // throws UnsupportedOperationException.
            throw new UnsupportedOperationException("not found result");
        }


        @Override
        public String toString() {
            return "StoreLookupResult.NotFound{" +
                '}';
        }
    }

}
