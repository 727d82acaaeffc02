/*
 * Wraps a capability string, either a bare token or a key=value pair, in an immutable value that
 * is checked against a fixed pattern before it is built. toString yields the raw string.
 */
package com.torronix.enterprise.capability;

import com.torronix.enterprise.immutables.annotations.Attribute;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.regex.Pattern;

import org.immutables.value.Value;

@Value.Immutable
@SuppressFBWarnings(value = "SECRD", justification = "regex will only be evaluated once per capability per agent")
public abstract class AgentCapability {

    public static final Class<? extends AgentCapability> IMPLEMENTATION = ImmutableAgentCapability.class;

    /**
     * A major version of 17 yields the capability "jdk=17".
     */
    public static AgentCapability ofMajorVersion(int majorVersion) {
        return of("jdk=" + majorVersion);
    }

    public static AgentCapability of(String value) {
        // A null value fails inside the matcher with NullPointerException rather than with this
        // exception.
        if (!isValid(value)) {
            throw new IllegalArgumentException(
                "value may only contain alphanumeric characters, dashes, underscores, periods, and a single equals sign");
        }
        return ImmutableAgentCapability.of(value);
    }

    /**
     * Both sides need at least one character and only one equals sign is allowed, so "a=b" passes
     * while "a=", "=b" and "a=b=c" are rejected.
     */
    private static final Pattern VALID_PATTERN = Pattern.compile("[a-zA-Z0-9_\\-.]+(?:=[a-zA-Z0-9_\\-.]+)?");

    private static boolean isValid(String value) {
        return VALID_PATTERN.matcher(value).matches();
    }

    @Attribute(tag = 1, initial = true)
    public abstract String getValue();

    @Override
    public String toString() {
        return getValue();
    }

}
