/*
 * Defines the first entry-fetch endpoint between cache nodes: the request names one cache key and
 * the reply is a raw byte stream.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.RawStream;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;

/**
 * Node-to-node API for retrieving content of a particular cache entry.
 */
public final class CacheEntryV1 extends NodeEndpoint<CacheEntryV1.CacheEntryV1Request, RawStream<RawStream.Unit2>> {

    CacheEntryV1() {
        super("get-cache-entry/v1");
    }

    @KeepProperties
    public static final class CacheEntryV1Request {

        /**
         * Must be non-blank; it selects the single entry whose content is returned.
         */
        @NotBlank
        public final String key;

        @JsonCreator
        public CacheEntryV1Request(String key) {
            this.key = key;
        }
    }
}
