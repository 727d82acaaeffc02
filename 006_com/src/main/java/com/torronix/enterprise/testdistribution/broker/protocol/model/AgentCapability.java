/*
 * Holds an agent capability as one validated string of the form key or key=value, and exposes its
 * key, its value and an ordering. The static factories check the text against the capability
 * pattern before wrapping it unchanged in the immutable StringAgentCapability subclass. getKey and
 * getValue run the pattern again on the stored string on every call instead of keeping the groups.
 * Ordering compares keys first, then values, and compares values as numbers when both are decimal.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.enterprise.immutables.annotations.AttributeV1;
import com.torronix.enterprise.immutables.annotations.AttributeV2;
import com.torronix.enterprise.testdistribution.obfuscated.annotation.Derived;
import com.torronix.enterprise.testdistribution.obfuscated.annotation.HashValueProperty;
import com.torronix.enterprise.testdistribution.obfuscated.serialization.Adapter;
import com.torronix.enterprise.testdistribution.obfuscated.serialization.Codec;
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
@Adapter(type = StringAgentCapability.class)
@Value.Immutable
@Codec(type = StringAgentCapability.class)
@SuppressFBWarnings(value = "SECRD", justification = "regex will only be evaluated once per capability per agent")
public abstract class AgentCapability implements Comparable<AgentCapability> {

    @SuppressWarnings("unused")
    public static final Class<? extends AgentCapability> TYPE = StringAgentCapability.class;
    public static AgentCapability forJdk(int runtimeVersion) {
        return AgentCapability.parse("jdk=" + runtimeVersion);
    }

    /**
     * Throws IllegalArgumentException for any text the pattern rejects, such as "a=b=c" (a second
     * equals sign), "os name" (a space) or the empty string; accepted text is wrapped as given.
     */
    public static AgentCapability parse(String value) {
        // reject malformed capabilities
        if (matchCapability(value) == null) {
            throw new IllegalArgumentException(
                MessageFormat.format(
                    "value ''{0}'' may only contain alphanumeric characters, dashes, underscores, periods, and a " +
                        "single equals sign",
                    value
                )
            );
        }
        return StringAgentCapability.create(value);
    }

    /**
     * Group 1 is the key and group 2 the optional value, each one or more word characters, dashes
     * or periods, so "jdk=17" splits into "jdk" and "17" and "linux" leaves group 2 null.
     */
    private static final Pattern CAPABILITY_PATTERN = Pattern.compile("^([-\\w.]+)(?:=([-\\w.]+))?$");
    /**
     * Accepts digits, optionally followed by a point and more digits, so "17" and "1.8" pass while
     * "1.", ".5", "-1" and "" do not.
     */
    private static final Predicate<String> DECIMAL_PREDICATE = Pattern.compile("^\\d+(?:\\.\\d+)?$").asPredicate();

    @HashValueProperty
    @AttributeV1(tag = 1, initial = true)
    @AttributeV2(tag = 1)
    public abstract String asString();

    @Nullable
    private static Matcher matchCapability(String capability) {
        Matcher matcher = CAPABILITY_PATTERN.matcher(capability);
        if (matcher.find()) {
            return matcher;
        } else {
            return null;
        }
    }

    /**
     * Matches the stored string again on each call; a string that does not match gives
     * NullPointerException here rather than a null matcher.
     */
    private Matcher matcher() {
        return Objects.requireNonNull(matchCapability(asString()));
    }

    @Derived
    public String getKey() {
        return matcher().group(1);
    }

    @Derived
    public String getValue() {
        // A capability with no equals part has an empty value, e.g. "linux" gives "".
        return Optional.ofNullable(matcher().group(2)).orElse("");
    }

    /**
     * Keys decide first in plain string order; values are compared only when the keys are equal.
     * If either value is not decimal, e.g. "" or "11-ea", the values are also compared as strings.
     */
    public int compareCapabilities(AgentCapability o) {
        int result = getKey().compareTo(o.getKey());
        if (result == 0) {
            String v1 = getValue();
            String v2 = o.getValue();

            // Numeric comparison keeps versions in order: "jdk=8" against "jdk=17" gives 8 < 17, a
            // negative result, where string order would put "17" first. BigDecimal ignores scale,
            // so "jdk=1.0" and "jdk=1" compare as 0.
            if (DECIMAL_PREDICATE.test(v1) && DECIMAL_PREDICATE.test(v2)) {
                result = new BigDecimal(v1).compareTo(new BigDecimal(v2));
            } else {
                result = v1.compareTo(v2);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return asString();
    }

    @Override
    public int compareTo(AgentCapability o) {
        return compareCapabilities(o);
    }
}
