/*
 * Defines the cache-events/v1 node API endpoint, whose response has no fields and whose request
 * holds a list of events that validation requires to be non-empty. Each event pairs a timestamp
 * and an ordinal with a descriptor of some PolymorphicConfig subtype. The wildcard element type
 * lets one request mix events whose descriptors have different subtypes.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;

import java.util.List;

@KeepProperties
public final class CacheEventsEndpoint extends AbstractNodeApiEndpoint<CacheEventsEndpoint.Request, CacheEventsEndpoint.Response> {

    CacheEventsEndpoint() {
        super("cache-events/v1");
    }

    @KeepProperties
    public static final class Request {

        @NotEmpty
        public final List<Event<? extends PolymorphicConfig>> events;

        @JsonCreator
        public Request(List<Event<? extends PolymorphicConfig>> events) {
            this.events = events;
        }

        @KeepProperties
        public static final class Event<T extends PolymorphicConfig> {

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
             * Static factory that infers T from the descriptor argument, so callers need not write
             * the type argument.
             */
            public static <T extends PolymorphicConfig> Event<T> create(long timestamp, long ordinal, T descriptor) {
                return new Event<T>(timestamp, ordinal, descriptor);
            }

            /**
             * Labels the event CacheEvents_1.Request.Event rather than with the class name, and
             * prints the descriptor through its own toString.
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

    @KeepProperties
    public static final class Response {
    }
}
