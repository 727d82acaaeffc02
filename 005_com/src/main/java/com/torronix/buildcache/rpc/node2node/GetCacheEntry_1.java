/*
 * Declares a request for one cache entry, identified by a key that validation requires to be
 * non-blank; the response type is d.
 */
package com.torronix.buildcache.rpc.node2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.a.d;
import com.torronix.e.c;

import javax.validation.constraints.NotBlank;

public final class GetCacheEntry_1 extends a<GetCacheEntry_1.Request, d> {

    GetCacheEntry_1() {
        super("get-cache-entry/v1");
    }

    @c
    public static final class Request {
        @NotBlank
        public final String key;

        @JsonCreator
        public Request(String key) {
            this.key = key;
        }
    }

}
