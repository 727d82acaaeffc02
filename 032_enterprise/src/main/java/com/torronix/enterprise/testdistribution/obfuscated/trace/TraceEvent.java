/*
 * Defines an immutable trace record whose implementation, ImmutableTraceEvent, is generated by the
 * Immutables library. With init = "*", builder setters take the bare attribute name, as in
 * timestamp(...) and phaseType(...). The two nested enums supply the short string codes for the
 * phase and colour attributes.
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

/**
 * A trace entry
 */
@r(a = r.a.NON_EMPTY)
@KeepProperties
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = ImmutableTraceEvent.class)
@Value.Immutable(copy = false)
@Value.Style(allParameters = true, privateNoargConstructor = true, init = "*", overshadowImplementation = true, redactedMask = "<redacted>", jdkOnly = true)
public interface TraceEvent {

    /**
     * May be null: TraceEventFactory's endSpan and endAsyncSpan leave it unset unless the caller
     * adds a name.
     */
    @Nullable
    @w(a = "name")
    String getName();

    @w(a = "ph")
    PhaseType getPhaseType();

    // microseconds since epoch
    @w(a = "ts")
    long getTimestamp();

    @Nullable
    @w(a = "dur")
    Long getDuration();

    @w(a = "pid")
    long getProcessId();

    /**
     * Set only by the async begin and end builders, where it pairs the two halves. Thread-bound
     * events carry a thread id instead.
     */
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
    TraceColor getColor();

    /**
     * Filled entry by entry through the generated builder's putArguments.
     */
    @w(a = "args")
    Map<String, Object> getArguments();

    /**
     * Each phase carries a one-character code, exposed by getJsonValue.
     */
    @KeepProperties
    enum PhaseType {
        BEGIN("B"),
        END("E"),
        BEGIN_ASYNC("b"),
        END_ASYNC("e"),
        INSTANT("i"),
        METADATA("M"),
        COMPLETE("X");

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
    enum TraceColor {
        GOOD, BAD, GREY;

        @ah
        public String getJsonValue() {
            // Locale.ROOT keeps the lowercasing independent of the default locale, so GREY always
            // gives "grey".
            return name().toLowerCase(Locale.ROOT);
        }
    }

}
