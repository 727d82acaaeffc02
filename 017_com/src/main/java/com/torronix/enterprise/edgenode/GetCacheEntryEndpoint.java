/*
 * Defines the v1 cache entry endpoint: the request names one non-blank key, and the response is a
 * RawStream typed with RawStream.Unit2.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;

public final class
GetCacheEntryEndpoint
extends AbstractCacheNodeEndpoint<
    GetCacheEntryEndpoint.Request2,
    RawStream<RawStream.Unit2>
> {

    GetCacheEntryEndpoint() {
        super("get-cache-entry/v1");
    }

    @KeepProperties
    public static final class Request2 {
        @NotBlank
        public final String key;

        @JsonCreator
        public Request2(String key) {
            this.key = key;
        }
    }
}
