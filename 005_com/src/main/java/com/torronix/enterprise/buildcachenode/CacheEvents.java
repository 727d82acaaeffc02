/*
 * Defines the node API call at cache-events/v1, which sends a batch of cache events and gets back
 * an empty response. Each event pairs a timestamp and an ordinal with a descriptor from the shared
 * CacheEvent descriptor hierarchy. Validation requires the list to be non-empty.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;

import java.util.List;

@KeepProperties
public final class CacheEvents extends NodeApiEndpoint<CacheEvents.CacheEventsRequest, CacheEvents.CacheEventsResponse> {

    CacheEvents() {
        super("cache-events/v1");
    }

    @KeepProperties
    public static final class CacheEventsRequest {

        @NotEmpty
        public final List<CacheEvent<? extends com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent>> events;

        @JsonCreator
        public CacheEventsRequest(List<CacheEvent<? extends com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent>> events) {
            this.events = events;
        }

        @KeepProperties
        public static final class CacheEvent<T extends com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent> {

            public final long timestamp;
            /**
             * Kept as its own value next to the timestamp; nothing here checks or orders either
             * one.
             */
            public final long ordinal;
            @NotEmpty
            public final T descriptor;

            @JsonCreator
            public CacheEvent(long timestamp, long ordinal, T descriptor) {
                this.timestamp = timestamp;
                this.ordinal = ordinal;
                this.descriptor = descriptor;
            }

            /**
             * Same as the constructor, with T inferred from the type of the descriptor passed in.
             */
            public static <T extends com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent> CacheEvent<T> of(long timeStamp, long ordinal, T cacheEvent) {
                return new CacheEvent<>(timeStamp, ordinal, cacheEvent);
            }

            @Override
            public String toString() {
                return "CacheEvents_1.Request.Event{" +
                        "timestamp=" + timestamp +
                        ", ordinal=" + ordinal +
                        ", descriptor=" + descriptor +
                        '}';
            }
        }
    }

    /**
     * Has no fields, so the reply carries no data.
     */
    @KeepProperties
    public static final class CacheEventsResponse {
    }
}
