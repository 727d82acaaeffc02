/*
 * Describes one trace event as the JSON object written to the trace file, with short keys such as
 * ph, ts, pid and tid taken from the property annotations. Because of the NON_EMPTY rule, Jackson
 * leaves out null fields and an empty argument map, so an end event without a name writes no name
 * key. The Immutables annotations generate the implementation and the builder that the factory and
 * reporter fill in.
 */
package com.torronix.enterprise.testdistribution.client.trace;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonInclude;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepProperties;

import java.util.Locale;
import java.util.Map;

import org.immutables.value.Value;

/**
 * A trace event as serialized to JSON.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@KeepProperties
@JsonDeserialize(as = TraceEvent.class)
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

    @JsonProperty("ph")
    Phase getPhaseType();

    /**
     * Time is always in microseconds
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

    /**
     * Free-form values that Jackson serializes as given, so nested maps and lists become nested
     * JSON objects and arrays.
     */
    @JsonProperty("args")
    Map<String, Object> getArguments();

    @KeepProperties
    enum Phase {
        /**
         * BEGIN and BEGIN_ASYNC differ only by letter case (B versus b), and likewise END and
         * END_ASYNC, so these strings must never be case-folded.
         */
        BEGIN("B"),
        END("E"),
        BEGIN_ASYNC("b"),
        END_ASYNC("e"),
        INSTANT("i"),
        METADATA("M"),
        COMPLETE("X");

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
        GOOD,
        BAD,
        GREY;

        @JsonValue
        public String getJsonValue() {
            // Serializes as the lower-case name, e.g. GREY becomes grey; Locale.US keeps the
            // result the same under any default locale.
            return name().toLowerCase(Locale.US);
        }
    }
}
