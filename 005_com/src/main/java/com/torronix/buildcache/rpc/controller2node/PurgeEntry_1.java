/*
 * Declares the RPC at path purge-artifact/v1. The request names one entry key, and the response
 * reports whether that entry was purged or was not found.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@KeepProperties
public final class PurgeEntry_1 extends RpcEndpoint<PurgeEntry_1.Request, PurgeEntry_1.Response> {

    /**
     * The path passed to the superclass is purge-artifact/v1, which does not match the class name.
     */
    PurgeEntry_1() {
        super("purge-artifact/v1");
    }

    @KeepProperties
    public static class Request {

        @NotEmpty
        public final String key;

        @JsonCreator
        public Request(String key) {
            this.key = key;
        }
    }

    @KeepProperties
    public static class Response {

        @NotNull
        public final Status status;

        @JsonCreator
        public Response(Status status) {
            this.status = status;
        }

        public static Response purged() { return new Response(PurgeEntry_1.Response.Status.PURGED); }
        public static Response notFound() { return new Response(PurgeEntry_1.Response.Status.NOT_FOUND); }

        public enum Status {
            PURGED,
            NOT_FOUND
        }
    }
}
