/*
 * Declares one trace record: a begin, end or instant phase, a timestamp, process and thread ids,
 * an optional name, category string and color, and an argument map. ImmutableTraceEvent implements
 * it and provides the builder.
 */
package com.torronix.enterprise.testdistribution.obfuscated.tracing;

import com.torronix.enterprise.testdistribution.obfuscated.a.af;
import com.torronix.enterprise.testdistribution.obfuscated.a.r;
import com.torronix.enterprise.testdistribution.obfuscated.a.u;
import com.torronix.obfuscation.KeepProperties;

import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@r(a = r.a.NON_EMPTY)
@KeepProperties
interface TraceEvent {

    @Nullable
    @u(a = "name")
    String getName();

    @u(a = "ph")
    PhaseType getPhaseType();

    @u(a = "ts")
    long getTimestamp();

    @u(a = "pid")
    long getProcessId();

    @u(a = "tid")
    long getThreadId();

    @Nullable
    @u(a = "cat")
    String getCategories();

    @Nullable
    @u(a = "cname")
    Color getColor();

    @u(a = "args")
    Map<String, Object> getArguments();

    @KeepProperties
    enum PhaseType {
        /**
         * Each phase carries a one-letter value that getJsonValue returns; for example, END
         * returns "E".
         */
        BEGIN("B"),
        END("E"),
        INSTANT("i");

        private final String jsonValue;

        PhaseType(String jsonValue) {
            this.jsonValue = jsonValue;
        }

        @af
        public String getJsonValue() {
            return jsonValue;
        }
    }

    @KeepProperties
    enum Color {
        GOOD,
        BAD,
        GREY;


        @af
        public String getJsonValue() {
            // Lower-cases the constant name with Locale.US so that, for example, GREY always gives
            // "grey", whatever the default locale.
            return name().toLowerCase(Locale.US);
        }

    }
}
