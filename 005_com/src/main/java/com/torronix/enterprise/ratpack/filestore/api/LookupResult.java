/*
 * Closed set of lookup outcomes: Found carries a size and last-modified instant, and Missing is
 * one shared value exposed as MISSING.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import java.time.Instant;

public sealed interface LookupResult {

    record Found(long size, Instant lastModified) implements LookupResult {
        /**
         * Getter-style aliases for the record components.
         */
        public long getSize() {
            return size;
        }
        public Instant getLastModified() {
            return lastModified;
        }
    }

    final class Missing implements LookupResult {
        static final Missing INSTANCE = new Missing();
        private Missing() {}
    }

    LookupResult.Missing MISSING = LookupResult.Missing.INSTANCE;
}
