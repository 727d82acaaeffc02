/*
 * Defines the v1 catalog endpoint: the request carries a checksum, and the response either reports
 * not-modified or returns a key list with a checksum. Response2 is built in code through
 * ofNotModified or ofModified, which set the two states consistently. The isValid constraint
 * rejects any mix of them, including one produced by deserialization.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.AssertTrue;
import jakarta.validation.constraints.NotBlank;

import java.util.List;

public final class
GetCacheCatalogEndpoint
extends AbstractCacheNodeEndpoint<
    GetCacheCatalogEndpoint.Request2,
    GetCacheCatalogEndpoint.Response2
> {

    GetCacheCatalogEndpoint() {
        super("get-cache-catalog/v1");
    }

    @KeepProperties
    public static final class Request2 {
        public final String checksum;

        @JsonCreator
        public Request2(String checksum) {
            this.checksum = checksum;
        }
    }

    @KeepProperties
    public static final class Response2 {
        public final boolean notModified;
        // both keys and checksum are null iff notModified is true
        public final List<@NotBlank String> keys;
        public final String checksum;

        @JsonCreator
        Response2(boolean notModified, List<String> keys, String checksum) {
            this.notModified = notModified;
            this.keys = keys;
            this.checksum = checksum;
        }

        public static Response2 ofNotModified() {
            return new Response2(true, null, null);
        }

        public static Response2 ofModified(List<String> keys, String checksum) {
            return new Response2(false, keys, checksum);
        }

        @AssertTrue(message = "state is inconsistent with notModified")
        private boolean isValid() {
            boolean keysNull = keys == null;
            boolean checksumNull = checksum == null;
            return keysNull == notModified && checksumNull == notModified;
        }
    }
}
