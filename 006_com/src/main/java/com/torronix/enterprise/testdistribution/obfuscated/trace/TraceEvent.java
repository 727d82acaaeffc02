/*
 * Immutable value describing one trace event, whose getters are tagged with short keys such as ph,
 * ts, pid, tid and args. The Immutables annotations generate ImmutableTraceEvent with a builder
 * whose setters take the getter names without the get prefix, as TraceEventFactory uses them.
 * PhaseType pairs each phase with a one-letter code, and Color yields its lowercase name.
 */
package com.torronix.enterprise.testdistribution.obfuscated.trace;

import com.torronix.enterprise.testdistribution.obfuscated.a.ah;
import com.torronix.enterprise.testdistribution.obfuscated.a.r;
import com.torronix.enterprise.testdistribution.obfuscated.a.w;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepProperties;

import java.util.Locale;
import java.util.Map;

import org.immutables.value.Value;

@r(a = r.a.NON_EMPTY)
@KeepProperties
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = ImmutableTraceEvent.class)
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
    @w(a = "name")
    String getName();

    @w(a = "ph")
    PhaseType getPhaseType();

    /**
     * Microseconds epoch time.
     */
    @w(a = "ts")
    long getTimestamp();

    @Nullable
    @w(a = "dur")
    Long getDuration();

    @w(a = "pid")
    long getProcessId();

    @Nullable
    @w(a = "id")
    Long getId();

    @Nullable
    @w(a = "tid")
    Long getThreadId();

    @Nullable
    @w(a = "cat")
    String getCategories();

    @Nullable
    @w(a = "cname")
    Color getColor();

    /**
     * Free-form arguments filled by the builder's argument(key, value) calls; values may be nested
     * maps or lists, as TraceFileListener passes them.
     */
    @w(a = "args")
    Map<String, Object> getArguments();

    @KeepProperties
    enum PhaseType {

        BEGIN("B"), // duration begin
        END("E"), // duration end
        BEGIN_ASYNC("b"), // async begin
        END_ASYNC("e"), // async end
        INSTANT("i"), // instant event
        METADATA("M"), // metadata
        COMPLETE("X"); // complete event

        private final String jsonValue;

        PhaseType(String jsonValue) {
            this.jsonValue = jsonValue;
        }

        @ah
        public String getJsonValue() {
            return jsonValue;
        }

    }

    @KeepProperties
    enum Color {

        GOOD, BAD, GREY;

        @ah
        public String getJsonValue() {
            // Locale.ROOT keeps the lowercasing the same under every default locale, so GREY
            // always yields grey.
            return name().toLowerCase(Locale.ROOT);
        }

    }

}
