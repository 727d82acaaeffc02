/*
 * Defines the second entry-fetch endpoint between cache nodes. Its request adds an optional
 * project public id to the key. Its reply is a raw stream carrying a CacheEntryV2Response value
 * alongside the bytes. EMPTY_STREAM is a ready-made reply with no bytes, whose value is the shared
 * EMPTY response.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.Objects;
import com.torronix.enterprise.edgenode.RawStream;
import com.torronix.obfuscation.KeepProperties;

import io.netty.buffer.ByteBuf;

import jakarta.validation.constraints.NotBlank;

import org.reactivestreams.Publisher;

import ratpack.stream.Streams;

/**
 * Node-to-node API to retrieve entry contents.
 */
public final class CacheEntryV2 extends NodeEndpoint<CacheEntryV2.CacheEntryV2Request, RawStream<CacheEntryV2.CacheEntryV2Response>> {

    CacheEntryV2() {
        super("get-cache-entry/v2");
    }

    @KeepProperties
    public static final class CacheEntryV2Request {

        @NotBlank
        public final String key;

        /**
         * Null means no project is given; equals and hashCode treat two nulls as equal.
         */
        @Nullable
        public final String projectPublicId;

        @JsonCreator
        public CacheEntryV2Request(
            String key,
            @Nullable String projectPublicId) {
            this.key = key;
            this.projectPublicId = projectPublicId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CacheEntryV2Request other = (CacheEntryV2Request) o;
            return Objects.equal(key, other.key) && Objects.equal(projectPublicId, other.projectPublicId);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(key, projectPublicId);
        }
    }

    // Body without content, carrying the empty response value
    public static final RawStream.Chunk<CacheEntryV2Response> EMPTY_STREAM = new RawStream.Chunk<CacheEntryV2Response>() {
        // Helper on the anonymous chunk that getData goes through, so both return the same EMPTY
        // instance.
        public CacheEntryV2Response emptyValue() {
            return CacheEntryV2Response.EMPTY;
        }

        @Override
        public long getContentLength() {
            // Zero length matches the empty body below, so no bytes follow.
            return 0;
        }

        @Override
        public Publisher<? extends ByteBuf> getBody() {
            return Streams.empty();
        }

        @Override
        public CacheEntryV2Response getData() {
            return emptyValue();
        }
    };

    @KeepProperties
    public static final class CacheEntryV2Response {
        /**
         * Shared instance with a null internal id, returned as the data of EMPTY_STREAM.
         */
        public static final CacheEntryV2Response EMPTY = new CacheEntryV2Response(null);

        /**
         * Null in EMPTY; otherwise set from the creator argument.
         */
        public final Integer internalId;

        @JsonCreator
        public CacheEntryV2Response(@Nullable Integer internalId) {
            this.internalId = internalId;
        }
    }
}
