/*
 * Immutable value for one trace event, serialized to JSON under the short trace-event keys name,
 * ph, ts, dur, pid, id, tid, cat, cname and args. Builders come from TraceEventFactory. NON_EMPTY
 * inclusion drops null fields and empty argument maps, so a span event with no async id carries no
 * "id" key.
 */
package com.torronix.enterprise.testacceleration.client.trace2;

import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonInclude;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Locale;
import java.util.Map;

import org.immutables.value.Value;

@KeepProperties
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(as = ImmutableTraceEvent.class)
@Value.Immutable(copy = false)
@Value.Style(
    allParameters = true,
    privateNoargConstructor = true,
    init = "*",
    overshadowImplementation = true,
    redactedMask = "<redacted>",
    jdkOnly = true
)
public interface TraceEvent {

    @Nullable
    @JsonProperty("name")
    String getName();

    /**
     * Serialized as the one-letter code held by Phase.
     */
    @JsonProperty("ph")
    Phase getPhaseType();

    /**
     * Microseconds since the epoch, as computed by TraceEventFactory.
     */
    @JsonProperty("ts")
    long getTimestamp();

    @Nullable
    @JsonProperty("dur")
    Long getDuration();

    @JsonProperty("pid")
    long getProcessId();

    @Nullable
    @JsonProperty("id")
    Long getId();

    @Nullable
    @JsonProperty("tid")
    Long getThreadId();

    @Nullable
    @JsonProperty("cat")
    String getCategories();

    @Nullable
    @JsonProperty("cname")
    Color getColor();

    @JsonProperty("args")
    Map<String, Object> getArguments();


    @KeepProperties
    enum Phase {
        /**
         * B and E bracket a span on one thread; b and e an async span matched by id; i marks a
         * point; M carries metadata; X is a complete event with a duration.
         */
        BEGIN("B"),
        END("E"),
        BEGIN_ASYNC("b"),
        END_ASYNC("e"),
        INSTANT("i"),
        METADATA("M"),
        COMPLETE("X")
        ;

        private final String jsonValue;

        Phase(String jsonValue) {
            this.jsonValue = jsonValue;
        }

        @JsonValue
        public String getJsonValue() {
            return jsonValue;
        }

    }

    @KeepProperties
    enum Color {
        /**
         * Serialized in lower case, e.g. GOOD as "good".
         */
        GOOD,
        BAD,
        GREY
        ;

        @JsonValue
        public String getJsonValue() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
