/*
 * Models an agent capability as a single string of the form key or key=value, checked against one
 * regular expression, and derives the key, value and OS/JDK tests by re-matching that string on
 * demand. Factory methods reject strings that don't match. Ordering compares keys as text, and
 * compares values numerically when both look like plain numbers, so capabilities sort by version
 * rather than by characters.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.enterprise.testdistribution.agent.obfuscated.validation.Validator;
import com.torronix.nullability.Nullable;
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

@KeepName
@KeepProperties
@Value.Immutable
@JsonSerialize(as = ImmutableAgentCapability.class)
@JsonDeserialize(as = ImmutableAgentCapability.class)
@SuppressFBWarnings(value = "SECRD", justification = "regex will only be evaluated once per capability per agent")
public abstract class AgentCapability implements Comparable<AgentCapability> {

    public static final Class<? extends AgentCapability> TYPE = ImmutableAgentCapability.class;

    /**
     * The key and the optional value may use only word characters, dashes and periods. So "jdk=17"
     * and "linux" match, but "a=b=c" and "os=" do not.
     */
    private static final Pattern CAPABILITY_PATTERN = Pattern.compile("^([-\\w.]+)(?:=([-\\w.]+))?$");
    private static final Predicate<String> VALID_CAPABILITY = CAPABILITY_PATTERN.asPredicate();
    /**
     * Matches one or two dot-separated digit runs, such as "17" or "1.8". A value like "1.2.3"
     * falls back to text comparison.
     */
    private static final Predicate<String> NUMERIC_VERSION = Pattern.compile("^\\d+(?:\\.\\d+)?$").asPredicate();

    private static final String OS_KEY = "os";
    private static final String JDK_KEY = "jdk";

    public static AgentCapability osCapability(String value) {
        return of(OS_KEY + "=" + value);
    }

    public static AgentCapability jdkCapability(int version) {
        return of(JDK_KEY + "=" + version);
    }

    /**
     * Uses the same pattern and error message as of(String), then builds the instance from the
     * checked string.
     */
    public static Validator<AgentCapability> validator(String value) {
        return Validator.of(value)
            .check(
                VALID_CAPABILITY,
                v -> MessageFormat.format(
                "value ''{0}'' may only contain alphanumeric characters, dashes, underscores, periods, and a single equals sign", v
                )
            ).map(ImmutableAgentCapability::match);
    }

    public static AgentCapability of(String value) {
        if (match(value) == null) {
            throw new IllegalArgumentException(MessageFormat.format(
                "value ''{0}'' may only contain alphanumeric characters, dashes, underscores, periods, and a single equals sign", value
            ));
        }
        return ImmutableAgentCapability.match(value);
    }

    /**
     * The TreeSet dedupes by compareTo. "jdk=11" and "jdk=11.0" are numerically equal, so only the
     * first one is kept.
     */
    public static SortedSet<AgentCapability> of(String... values) {
        return Arrays.stream(values)
            .map(AgentCapability::of)
            .collect(Collectors.toCollection(TreeSet::new));
    }

    @Nullable
    private static Matcher match(String value) {
        Matcher matcher = CAPABILITY_PATTERN.matcher(value);
        if (matcher.find()) {
            return matcher;
        } else {
            return null;
        }
    }

    @JsonValue
    public abstract String asString();

    /**
     * Throws NullPointerException if asString does not match the pattern. This can happen for
     * instances built directly through ImmutableAgentCapability rather than through of(String).
     */
    private Matcher matcher() {
        return Objects.requireNonNull(match(asString()));
    }

    @JsonIgnore
    public String getKey() {
        return matcher().group(1);
    }

    @JsonIgnore
    public String getValue() {
        // Group 2 is null when there is no "=" part, so "linux" yields an empty value.
        return Optional.ofNullable(matcher().group(2))
            .orElse("");
    }

    @JsonIgnore
    public boolean isOs() {
        // A bare "os" key with no value does not count as an OS capability.
        return OS_KEY.equals(getKey()) && !getValue().isEmpty();
    }

    @JsonIgnore
    public boolean isJdk() {
        return JDK_KEY.equals(getKey()) && !getValue().isEmpty();
    }

    @Override
    public int compareTo(AgentCapability o) {
        int result = getKey().compareTo(o.getKey());
        if (result == 0) {
            String lhs = getValue();
            String rhs = o.getValue();
            // For "jdk=8" vs "jdk=11", both values are numeric, so 8 sorts before 11, whereas text
            // order would put "11" first. "11" vs "11-ea" is compared as text.
            if (NUMERIC_VERSION.test(lhs) && NUMERIC_VERSION.test(rhs)) {
                result = new BigDecimal(lhs).compareTo(new BigDecimal(rhs));
            } else {
                result = lhs.compareTo(rhs);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return asString();
    }

}
