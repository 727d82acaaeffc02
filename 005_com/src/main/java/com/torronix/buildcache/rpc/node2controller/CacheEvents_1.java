/*
 * Declares the cache-events/v1 RPC, whose request carries a list of events and whose response has
 * no fields. Each event holds a timestamp, an ordinal and a descriptor whose type is bounded by a.
 * Jackson builds the request and events through their @JsonCreator constructors, while code can
 * build events with of.
 */
package com.torronix.buildcache.rpc.node2controller;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.cacheeventdescriptor.a;
import com.torronix.e.c;

import java.util.List;

import javax.validation.constraints.NotEmpty;

/**
 * This represent an RPC between a node and the controller about events that have occurred on the node.
 */
@c
public final class CacheEvents_1 extends b<CacheEvents_1.Request, CacheEvents_1.Response> {

    CacheEvents_1() {
        super("cache-events/v1");
    }

    /**
     * Request for cache-events/v1
     */
    @c
    public static final class Request {

        @NotEmpty
        public final List<Event<? extends a>> events;

        @JsonCreator
        public Request(List<Event<? extends a>> events) {
            this.events = events;
        }

        @c
        public static final class Event<T extends a> {
            public final long timestamp;
            public final long ordinal;

            @NotEmpty
            public final T descriptor;

            @JsonCreator
            public Event(long timestamp, long ordinal, T descriptor) {
                this.timestamp = timestamp;
                this.ordinal = ordinal;
                this.descriptor = descriptor;
            }

            /**
             * Same as the constructor, with the type argument inferred from the descriptor passed
             * in.
             */
            public static <T extends a> Event<T> of(long timestamp, long ordinal, T descriptor) {
                return new Event<>(timestamp, ordinal, descriptor);
            }


            /**
             * Includes all three fields and relies on the descriptor's own toString for the last
             * one.
             */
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
     * Response for cache-events/v1
     */
    @c
    public static final class Response {

    }

}
