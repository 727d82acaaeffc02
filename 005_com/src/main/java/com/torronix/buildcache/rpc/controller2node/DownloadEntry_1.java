/*
 * Declares the RPC registered under the path download-entry/v1. Its request carries a single
 * non-blank entry key, and its response type is d from another package.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.a.d;
import com.torronix.e.c;

import javax.validation.constraints.NotBlank;

@c
public final class DownloadEntry_1 extends a<DownloadEntry_1.Request, d> {

    DownloadEntry_1() {
        super("download-entry/v1");
    }

    @c
    public final static class Request {

        @NotBlank
        public final String key;

        @JsonCreator
        public Request(String key) {
            this.key = key;
        }
    }
}
