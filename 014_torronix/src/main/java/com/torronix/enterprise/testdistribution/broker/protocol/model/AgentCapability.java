/*
 * Wraps one capability string of the form key or key=value, which is checked once in of() and kept
 * as the only state; asString() is also the JSON value. getKey() and getValue() parse that string
 * again on each call instead of caching the parts. Ordering compares keys first, then values,
 * numerically when both values are numeric.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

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

/**
 * Represents a single capability of some test agent.
 */
@KeepName
@KeepProperties
@JsonSerialize(as = ImmutableAgentCapability.class)
@JsonDeserialize(as = ImmutableAgentCapability.class)
@Value.Immutable
@SuppressFBWarnings(value = "SECRD", justification = "regex will only be evaluated once per capability per agent")
public abstract class AgentCapability implements Comparable<AgentCapability> {

    public static final Class<? extends AgentCapability> TYPE = ImmutableAgentCapability.class;

    /**
     * Group 1 is the key and group 2 the optional value after a single equals sign; both need at
     * least one word character, dash or period, so "", "a=" and "a=b=c" are rejected.
     */
    private static final Pattern CAPABILITY_PATTERN = Pattern.compile("^([-\\w.]++)(?:=([-\\w.]++))?$");

    private static final Predicate<String> MATCHES_CAPABILITY = CAPABILITY_PATTERN.asPredicate();

    /**
     * Matches digits with at most one fractional part, such as "17" or "1.8"; a sign or exponent
     * makes the value compare as text.
     */
    private static final Predicate<String> NUMERIC_VALUE = Pattern.compile("^\\d++(?:\\.\\d++)?$").asPredicate();

    /**
     * For example, of(17) builds "jdk=17".
     */
    public static AgentCapability of(int majorVersion) {
        return of("jdk=" + majorVersion);
    }

    public static AgentCapability of(String capability) {
        if (findMatcher(capability) == null) {
            throw new IllegalArgumentException(MessageFormat.format("value ''{0}'' may only contain alphanumeric characters, dashes, underscores, periods, and a single equals sign", capability));
        }
        return ImmutableAgentCapability.of(capability);
    }

    @Nullable
    private static Matcher findMatcher(String capability) {
        Matcher matcher = CAPABILITY_PATTERN.matcher(capability);
        // Because the pattern is anchored at both ends, find() succeeds only on a whole-string
        // match, and the returned matcher is ready for group().
        return matcher.find() ? matcher : null;
    }

    @JsonValue
    public abstract String asString();

    private Matcher capabilityMatcher() {
        // Non-null for any string that passed the check in of().
        return Objects.requireNonNull(findMatcher(asString()));
    }

    @JsonIgnore
    public String getKey() {
        return capabilityMatcher().group(1);
    }

    @JsonIgnore
    public String getValue() {
        // A bare key such as "os" has no group 2, so its value is "", which makes isOs() false.
        return Optional.ofNullable(capabilityMatcher().group(2)).orElse("");
    }

    @JsonIgnore
    public boolean isOs() {
        return "os".equals(getKey()) && !getValue().isEmpty();
    }

    @JsonIgnore
    public boolean isJdk() {
        return "jdk".equals(getKey()) && !getValue().isEmpty();
    }

    @Override
    public String toString() {
        return asString();
    }

    @Override
    public int compareTo(AgentCapability o) {
        return compareCapabilities(o);
    }

    public int compareCapabilities(AgentCapability o) {
        int cmp = getKey().compareTo(o.getKey());
        if (cmp == 0) {
            String v1 = getValue();
            String v2 = o.getValue();
            // "jdk=8" against "jdk=11" compares 8 < 11 as numbers, whereas text order would put
            // "11" first; BigDecimal ignores scale, so "1.0" and "1" compare equal.
            if (NUMERIC_VALUE.test(v1) && NUMERIC_VALUE.test(v2)) {
                cmp = new BigDecimal(v1).compareTo(new BigDecimal(v2));
            } else {
                cmp = v1.compareTo(v2);
            }
        }
        return cmp;
    }
}
