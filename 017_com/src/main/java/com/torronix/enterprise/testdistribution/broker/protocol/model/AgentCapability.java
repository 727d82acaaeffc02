/*
 * Models an agent capability as a single string of the form key or key=value, where key and value
 * use letters, digits, underscores, dashes and periods. The create and validate factories check
 * the string against capabilityPattern before building the generated immutable, and JSON reads and
 * writes the capability as the bare string. Key and value are not stored. They are worked out
 * again by matching the pattern on each access. Ordering compares keys as text, then compares
 * values as numbers when both are plain numbers, and sortedOf's TreeSet relies on that order.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.enterprise.edgenode.Validation;
import com.torronix.enterprise.edgenode.ImmutableAgentCapability;
import com.torronix.enterprise.edgenode.Nullable;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.immutables.value.Value;

/**
 * Represent a single capability of an agent
 */
@KeepName
@KeepProperties
@JsonSerialize(as = ImmutableAgentCapability.class)
@JsonDeserialize(as = ImmutableAgentCapability.class)
@Value.Immutable
@SuppressFBWarnings(value = "SECRD", justification = "regex will only be evaluated once per capability per agent")
public abstract class AgentCapability implements Comparable<AgentCapability> {
    public static final Class<? extends AgentCapability> TYPE = ImmutableAgentCapability.class;

    // equals character reserved as a delimiter between key and value
    private static final Pattern capabilityPattern = Pattern.compile("^([-\\w.]++)(?:=([-\\w.]++))?$");
    /**
     * asPredicate uses find, but the ^ and $ anchors make it test the whole string, so it checks
     * the same thing that create checks.
     */
    private static final Predicate<String> valuePattern = capabilityPattern.asPredicate();
    /**
     * Accepts digits with an optional fraction, such as 11 or 1.5, but no sign, so -8 is compared
     * as text.
     */
    private static final Predicate<String> numericValuePattern = Pattern.compile("^\\d++(?:\\.\\d++)?$").asPredicate();

    private static final String osKey = "os";
    private static final String jdkKey = "jdk";

    public static AgentCapability osCapability(String value) {
        // Throws IllegalArgumentException through create when the value holds any character
        // outside the pattern, such as a space.
        return AgentCapability.create(osKey + "=" + value);
    }

    public static AgentCapability jdkCapability(int version) {
        return AgentCapability.create(jdkKey + "=" + version);
    }

    public static Validation<AgentCapability> validate(String value) {
        return Validation.of(value)
                  .require(valuePattern,
                     str -> MessageFormat.format(
                         "value ''{0}'' may only contain alphanumeric characters, dashes, underscores, periods, and a single equals sign",
                         str
                     ))
                  .map(ImmutableAgentCapability::of);
    }

    public static AgentCapability create(String value) {
        if (matchCapability(value) == null) {
            throw new IllegalArgumentException(MessageFormat.format(
                "value ''{0}'' may only contain alphanumeric characters, dashes, underscores, periods, and a single equals sign",
                value
            ));
        }
        return ImmutableAgentCapability.of(value);
    }

    /**
     * Generate a SortedSet of AgentCapability instances from the given list of String capabilities
     *
     * @param capabilities A vararg list of strings
     * @return A sorted set of AgentCapability instances parsed from the input strings
     */
    public static SortedSet<AgentCapability> sortedOf(String... capabilities) {
        // TreeSet collapses duplicates by compareTo, so values that are equal as numbers, such as
        // jdk=1.0 and jdk=1.00, keep only the first one added.
        return Arrays.stream(capabilities)
                     .map(AgentCapability::create)
                     .collect(Collectors.toCollection(TreeSet::new));
    }

    /**
     * Is the given string a valid agent capability. A capability string:
     * - may only contain alphanumeric characters, dashes, underscores, periods, and a single equals sign
     *
     * @param value A single string to test for validity.
     * @return is the given value a valid capability string.
     */
    public static boolean isValid(String value) {
        return matchCapability(value) != null;
    }

    @Nullable
    private static Matcher matchCapability(String value) {
        var matcher = capabilityPattern.matcher(value);
        return matcher.find() ? matcher : null;
    }

    @JsonValue
    public abstract String asString();

    private Matcher matcher() {
        // Throws NullPointerException if the stored string does not match, which create and
        // validate rule out before construction.
        return Objects.requireNonNull(matchCapability(asString()));
    }

    @JsonIgnore
    public String getKey() {
        return matcher().group(1);
    }

    @JsonIgnore
    public String getValue() {
        // Group 2 is absent for a bare key, so a capability like linux yields an empty value
        // rather than null.
        return Optional.ofNullable(matcher().group(2)).orElse("");
    }

    @JsonIgnore
    public boolean isOs() {
        // True only for an os key with a value, and the pattern needs at least one character after
        // the equals sign, so a bare os is rejected.
        return osKey.equals(getKey()) && !getValue().isEmpty();
    }

    @JsonIgnore
    public boolean isJdk() {
        return jdkKey.equals(getKey()) && !getValue().isEmpty();
    }

    @Override
    public String toString() {
        return asString();
    }

    @Override
    public int compareTo(AgentCapability o) {
        int compare = getKey().compareTo(o.getKey());
        if (compare == 0) {
            String theseValue = getValue();
            String thatValue = o.getValue();
            // Comparing numerically avoids text order: jdk=8 against jdk=11 gives 8 before 11
            // through BigDecimal, where a string comparison would put 11 first.
            compare = numericValuePattern.test(theseValue) && numericValuePattern.test(thatValue)
                ? new BigDecimal(theseValue).compareTo(new BigDecimal(thatValue))
                : theseValue.compareTo(thatValue);
        }
        return compare;
    }

}
