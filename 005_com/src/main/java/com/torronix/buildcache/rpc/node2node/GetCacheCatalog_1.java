/*
 * Declares a catalog exchange whose request carries a checksum. Its response either sets
 * notModified, or carries a key list together with a checksum. The two factory methods build the
 * only two shapes that the response's consistency check accepts: notModified() with both fields
 * null, and of(...) with both fields supplied.
 */
package com.torronix.buildcache.rpc.node2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.e.c;

import java.util.List;

import javax.validation.constraints.AssertTrue;
import javax.validation.constraints.NotBlank;

public final class GetCacheCatalog_1 extends a<GetCacheCatalog_1.Request, GetCacheCatalog_1.Response> {

    GetCacheCatalog_1() {
        super("get-cache-catalog/v1");
    }

    @c
    public static final class Request {

        public final String checksum;

        @JsonCreator
        public Request(String checksum) {
            this.checksum = checksum;
        }
    }

    @c
    public static final class Response {

        public final boolean notModified;
        public final List<@NotBlank String> keys;
        public final String checksum;

        @JsonCreator
        Response(boolean notModified, List<String> keys, String checksum) {
            this.notModified = notModified;
            this.keys = keys;
            this.checksum = checksum;
        }

        public static Response notModified() {
            return new Response(true, null, null);
        }

        public static Response of(List<String> keys, String checksum) {
            return new Response(false, keys, checksum);
        }

        /**
         * Passes only when keys and checksum are each null exactly when notModified is true. For
         * example, notModified false with keys set but checksum null fails, because nullChecksum
         * is true and differs from false.
         */
        @AssertTrue(message = "state is inconsistent with notModified")
        private boolean isStateConsistent() {
            boolean nullKeys = keys == null;
            boolean nullChecksum = checksum == null;
            return nullKeys == notModified && nullChecksum == notModified;
        }
    }

}
