/*
 * Carries the outcome of a store lookup as either a found entry or a shared not-found marker.
 * Callers check isFound before calling entry, because the not-found form throws from entry.
 */
package com.torronix.enterprise.ratpack.filestore.api;

public abstract class StoreLookupResult {

    public static StoreLookupResult notFound() {
        return NotFound.NOT_FOUND;
    }

    public static StoreLookupResult found(FileStoreContent entry) {
        return new Found(entry);
    }

    /**
     * The private constructor keeps Found and NotFound as the only subclasses.
     */
    private StoreLookupResult() {}

    public abstract boolean isFound();

    public abstract FileStoreContent entry();

    private static final class Found extends StoreLookupResult {
        private final FileStoreContent entry;

        private Found(FileStoreContent entry) {
            this.entry = entry;
        }

        @Override
        public boolean isFound() {
            return true;
        }

        @Override
        public FileStoreContent entry() {
            return entry;
        }

        @Override
        public String toString() {
            return "StoreLookupResult.Found{" +
                   "entry=" + entry +
                   '}';
        }
    }

    private static final class NotFound extends StoreLookupResult {

        /**
         * One shared instance serves every not-found result, so notFound allocates nothing.
         */
        private static final StoreLookupResult NOT_FOUND = new NotFound();

        @Override
        public boolean isFound() {
            return false;
        }

        @Override
        public FileStoreContent entry() {
            // Throws rather than returning null, so a call made without checking isFound fails at
            // once.
            throw new UnsupportedOperationException("not found result");
        }

        @Override
        public String toString() {
            return "StoreLookupResult.NotFound{}";
        }
    }

}
