/*
 * Defines the first catalog endpoint between cache nodes. The caller sends a checksum, and the
 * reply either says nothing changed or carries the full key list with a checksum. The two factory
 * methods build the only two shapes the validator accepts, and a reply decoded from JSON through
 * the creator is held to the same rule.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.AssertTrue;
import jakarta.validation.constraints.NotBlank;

import java.util.List;

/**
 * Node-to-node API for listing content of a particular cache node.
 */
public final class CacheCatalogV1 extends NodeEndpoint<CacheCatalogV1.CatalogV1Request, CacheCatalogV1.CatalogV1Response> {

    CacheCatalogV1() {
        super("get-cache-catalog/v1");
    }

    @KeepProperties
    public static final class CatalogV1Request {

        public final String checksum;

        @JsonCreator
        public CatalogV1Request(String checksum) {
            this.checksum = checksum;
        }
    }

    @KeepProperties
    public static final class CatalogV1Response {

        public final boolean notModified;
        /**
         * Each key in the list must be non-blank, since the type-use constraint applies to every
         * element.
         */
        public final List<@NotBlank String> keys; // null if not modified
        public final String checksum; // null if not modified

        @JsonCreator
        CatalogV1Response(boolean notModified, List<String> keys, String checksum) {
            this.notModified = notModified;
            this.keys = keys;
            this.checksum = checksum;
        }

        public static CatalogV1Response notModified() {
            return new CatalogV1Response(true, null, null);
        }

        public static CatalogV1Response of(List<String> keys, String checksum) {
            return new CatalogV1Response(false, keys, checksum);
        }

        /**
         * Holds only when keys and checksum are both null exactly when notModified is true:
         * notModified() gives (true, null, null) and passes, of(list, "abc") gives (false, list,
         * "abc") and passes, while (false, list, null) fails because checksumNull is true but
         * notModified is false.
         */
        @AssertTrue(message = "state is inconsistent with notModified")
        private boolean isConsistent() {
            boolean keysChecksNull = keys == null;
            boolean checksumNull = checksum == null;
            return keysChecksNull == notModified && checksumNull == notModified;
        }

    }

}
