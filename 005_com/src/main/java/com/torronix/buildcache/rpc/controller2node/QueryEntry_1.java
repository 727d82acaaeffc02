/*
 * Declares the query-entry/v1 RPC. It asks for one entry by key and answers whether the entry was
 * found, adding the entry's type and a string metadata map when it was.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.e.c;

import java.util.Map;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@c
public final class QueryEntry_1 extends a<QueryEntry_1.Request, QueryEntry_1.Response> {

    QueryEntry_1() {
        super("query-entry/v1");
    }

    @c
    public static class Request {

        @NotEmpty
        public final String key;

        @JsonCreator
        public Request(String key) {
            this.key = key;
        }
    }

    @c
    public static class Response {

        @NotNull
        public final Status status;

        /**
         * type and metadata carry no validation annotations, so a FOUND response still passes
         * validation if a caller gives found a null type or map.
         */
        public final Type type;

        public final Map<String, String> metadata;

        @JsonCreator
        public Response(Status status, Type type, Map<String, String> metadata) {
            this.status = status;
            this.type = type;
            this.metadata = metadata;
        }

        /**
         * found takes the type and metadata from the caller, while notFound sets both to null.
         * Readers must check status before using type or metadata.
         */
        public static Response found(Type type, Map<String, String> metadata) { return new Response(Response.Status.FOUND, type, metadata); }
        public static Response notFound() { return new Response(Response.Status.NOT_FOUND, null, null); }

        public enum Type { UNKNOWN, TAR_GZ }

        public enum Status {
            FOUND,
            NOT_FOUND
        }
    }
}
