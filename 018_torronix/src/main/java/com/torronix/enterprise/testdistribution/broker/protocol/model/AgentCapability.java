/*
 * Holds an agent capability as one validated string, either a bare key or key=value. parse checks
 * the string against the capability pattern before wrapping it in the generated
 * StringAgentCapability, while forJdkVersion builds a "jdk=N" string and goes through the same
 * check. The key and value are not stored; they are re-derived by matching the stored string each
 * time they are read. Ordering compares keys as text, then values, and compares the values as
 * numbers when both look numeric. The raw string is the JSON value.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.enterprise.immutables.annotations.Attribute;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.immutables.value.Value;

@KeepName
@KeepProperties
@JsonSerialize(as = StringAgentCapability.class)
@JsonDeserialize(as = StringAgentCapability.class)
@Value.Immutable
@SuppressFBWarnings(value = "SECRD", justification = "regex will only be evaluated once per capability per agent")
public abstract class AgentCapability implements Comparable {

    public static final Class<? extends AgentCapability> TYPE = StringAgentCapability.class;

    /**
     * Anchored, so the whole string must match: "jdk=17" gives key "jdk" and value "17", "os"
     * gives a null value group, and "a=b=c" or "a=" fails.
     */
    private static final Pattern CAPABILITY_PATTERN = Pattern.compile("^([-\\w.]+)(?:=([-\\w.]+))?$");

    /**
     * Accepts an integer or a number with one fractional part, such as "17" or "1.8". "1.8.0"
     * fails and is compared as text.
     */
    private static final Predicate<String> NUMERIC_VERSION = Pattern.compile("^\\d+(?:\\.\\d+)?$").asPredicate();

    public static AgentCapability forJdkVersion(int majorVersion) {
        return parse("jdk=" + majorVersion);
    }

    public static AgentCapability parse(String capability) {
        if (matchCapability(capability) == null) {
            throw new IllegalArgumentException(MessageFormat.format(
                    "value ''{0}'' may only contain alphanumeric characters, dashes, underscores, periods, and a single equals sign",
                    capability));
        }
        return StringAgentCapability.of(capability);
    }

    @Nullable
    private static Matcher matchCapability(String capability) {
        Matcher matcher = CAPABILITY_PATTERN.matcher(capability);
        // Null means the string does not match, which lets parse use this method as a validity
        // test.
        return matcher.find() ? matcher : null;
    }

    @JsonValue
    @Attribute(tag = 1, initial = true)
    public abstract String getAsString();

    private Matcher matcher() {
        // getKey and getValue need the stored string to match. A string that bypassed parse and
        // does not match throws NullPointerException here.
        return Objects.requireNonNull(matchCapability(getAsString()));
    }

    @JsonIgnore
    public String getKey() {
        return matcher().group(1);
    }

    @JsonIgnore
    public String getValue() {
        // A missing value becomes "", so "os" has the value "".
        return Optional.ofNullable(matcher().group(2)).orElse("");
    }

    /**
     * Example: jdk=8 against jdk=11 compares 8 with 11 as BigDecimal and is negative, where text
     * order would put "8" after "11". "17" and "17.0" compare as 0 because BigDecimal ignores
     * scale. "1.10" is treated as less than "1.9".
     */
    public int compareCapability(AgentCapability o) {
        int result = this.getKey().compareTo(o.getKey());
        if (result == 0) {
            String v1 = this.getValue();
            String v2 = o.getValue();
            if(NUMERIC_VERSION.test(v1) && NUMERIC_VERSION.test(v2)) {
                result = new BigDecimal(v1).compareTo(new BigDecimal(v2));
            } else {
                // Used when either value is non-numeric or empty, for example "ea" against "8".
                result = v1.compareTo(v2);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return getAsString();
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when o is not an AgentCapability.
        return compareCapability((AgentCapability) o);
    }
}
