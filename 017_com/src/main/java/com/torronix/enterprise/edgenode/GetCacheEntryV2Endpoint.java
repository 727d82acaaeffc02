/*
 * Defines the v2 cache entry endpoint. The request names a key and may add a project public id.
 * The response is a raw stream whose data is a Response2 holding an optional internal id.
 * EMPTY_STREAM is a ready-made chunk with no body, zero length and Response2.EMPTY as its data.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.Objects;
import com.torronix.obfuscation.KeepProperties;

import io.netty.buffer.ByteBuf;

import jakarta.validation.constraints.NotBlank;

import org.reactivestreams.Publisher;

import ratpack.stream.Streams;

public final class
GetCacheEntryV2Endpoint
extends AbstractCacheNodeEndpoint<
    GetCacheEntryV2Endpoint.Request2,
    RawStream<GetCacheEntryV2Endpoint.Response2>
> {

    GetCacheEntryV2Endpoint() {
        super("get-cache-entry/v2");
    }

    @KeepProperties
    public static final class Request2 {
        @NotBlank
        public final String key;

        @Nullable
        public final String projectPublicId;

        @JsonCreator
        public Request2(String key, @Nullable String projectPublicId) {
            this.key = key;
            this.projectPublicId = projectPublicId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Request2 request2 = (Request2) o;
            // Guava Objects.equal is null-safe, so a null projectPublicId matches only another
            // null one.
            return Objects.equal(key, request2.key) && Objects.equal(projectPublicId, request2.projectPublicId);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(key, projectPublicId);
        }
    }

    @KeepProperties
    public static final class Response2 {
        /**
         * Shared instance with no internal id, returned as the data of EMPTY_STREAM.
         */
        public static final Response2 EMPTY = new Response2(null);
        
        public final Integer internalId;

        @JsonCreator
        public Response2(@Nullable Integer internalId) {
            this.internalId = internalId;
        }
    }
    
    /**
     * Stateless chunk shared by all users: Streams.empty completes without emitting any buffer,
     * which matches the content length of 0.
     */
    public static final RawStream.Chunk<Response2> EMPTY_STREAM = new RawStream.Chunk<>() {
        @Override
        public Response2 getData() {
            return Response2.EMPTY;
        }

        @Override
        public long getContentLength() {
            return 0L;
        }

        @Override
        public Publisher<? extends ByteBuf> getBody() {
            return Streams.empty();
        }
    };
}
