/*
 * Parses and orders agent capability strings of the form key or key=value, where each part holds
 * only letters, digits, underscores, dashes and periods. The of factory checks a string against
 * the capability pattern before wrapping it in the Immutables implementation. Every accessor
 * re-runs the same pattern on the stored string to split off key and value, so nothing parsed is
 * cached. Ordering compares keys first, then values, and treats values as numbers only when both
 * are plain decimals.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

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
 * A capability of an agent, given as a key with an optional value
 * (<code>key</code> or <code>key=value</code>).
 * <p>
 * Capabilities are ordered by key first; values are compared numerically when both
 * are numbers, otherwise as strings.
 */
@KeepName
@KeepProperties
@JsonSerialize(as = StringAgentCapability.class)
@JsonDeserialize(as = StringAgentCapability.class)
@Value.Immutable
@SuppressFBWarnings(value = "SECRD", justification = "regex will only be evaluated once per capability per agent")
public abstract class AgentCapability implements Comparable<AgentCapability> {
    /**
     * The concrete class behind instances made by of and by JSON binding.
     */
    public static final Class<? extends AgentCapability> TYPE = StringAgentCapability.class;
    /**
     * Group 1 is the key and the optional group 2 the value; since a value cannot contain '=',
     * "a=b=c" is rejected.
     */
    private static final Pattern CAPABILITY_PATTERN = Pattern.compile("^([-\\w.]+)(?:=([-\\w.]+))?$");
    private static final Predicate<String> CAPABILITY_PREDICATE = CAPABILITY_PATTERN.asPredicate();
    /**
     * Accepts digits with at most one fractional part, so "17" and "1.8" count as numeric but
     * "1.8.0" and "-1" do not.
     */
    private static final Predicate<String> NUMERIC_PREDICATE = Pattern.compile("^\\d+(?:\\.\\d+)?$").asPredicate();

    /**
     * For example 17 gives the capability "jdk=17".
     */
    public static AgentCapability ofJdkVersion(int majorVersion) {
        return AgentCapability.of("jdk=" + majorVersion);
    }

    /**
     * Any string the pattern does not match, such as "jdk 17" or "a=b=c", is rejected, and the
     * message quotes the input.
     */
    public static AgentCapability of(String capability) {
        if (matchCapability(capability) == null) {
            throw new IllegalArgumentException(
                    MessageFormat.format(
                            "value ''{0}'' may only contain alphanumeric characters, dashes, underscores, periods, and a single equals sign",
                            capability
                    )
            );
        }
        return StringAgentCapability.create(capability);
    }

    @Nullable
    private static Matcher matchCapability(String capability) {
        Matcher matcher = CAPABILITY_PATTERN.matcher(capability);
        // Because the pattern is anchored at both ends, find succeeds only when the whole string
        // matches; the returned matcher is then ready for group reads.
        return matcher.find() ? matcher : null;
    }

    @Value.Parameter
    @JsonValue
    public abstract String asString();

    private Matcher matcher() {
        // create and JSON binding skip the check in of; for a stored string that does not match,
        // getKey and getValue fail here with NullPointerException.
        return Objects.requireNonNull(matchCapability(asString()));
    }

    @JsonIgnore
    public String getKey() {
        return matcher().group(1);
    }

    @JsonIgnore
    public String getValue() {
        // A bare key such as "os" has no group 2, so its value is the empty string.
        return Optional.ofNullable(matcher().group(2)).orElse("");
    }

    @JsonIgnore
    public boolean isOs() {
        // "os" alone gives false, while "os=x" gives true; isJdk follows the same rule.
        return "os".equals(getKey()) && !getValue().isEmpty();
    }

    @JsonIgnore
    public boolean isJdk() {
        return "jdk".equals(getKey()) && !getValue().isEmpty();
    }

    /**
     * Example: "jdk=8" against "jdk=11" compares 8 and 11 as numbers and returns a negative
     * result, whereas as strings "8" would sort after "11". BigDecimal ignores scale, so "1.0" and
     * "1" compare equal. If either value is empty or not numeric, the values compare as strings,
     * so "os" sorts before "os=a".
     */
    public int compareCapability(AgentCapability o) {
        int compareTo = getKey().compareTo(o.getKey());
        if (compareTo == 0) {
            String value = getValue();
            String otherValue = o.getValue();
            compareTo = NUMERIC_PREDICATE.test(value) && NUMERIC_PREDICATE.test(otherValue) ?
                    new BigDecimal(value).compareTo(new BigDecimal(otherValue)) :
                    value.compareTo(otherValue);
        }
        return compareTo;
    }

    @Override
    public String toString() {
        return asString();
    }

    @Override
    public int compareTo(AgentCapability o) {
        return compareCapability(o);
    }

}
