/*
 * Checks a capability string and wraps it in an immutable value object. The value's equality, hash
 * code and printed form all come from that string alone. of() tests the text against the pattern
 * before handing it to the value class. ofMajorVersion builds its jdk=N text through of(), so it
 * gets the same check.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.immutables.annotations.Attribute;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.regex.Pattern;

import org.immutables.value.Value;

@Value.Immutable
@SuppressFBWarnings(value = "SECRD", justification = "regex will only be evaluated once per capability per agent")
public abstract class AgentCapability {

    public static final Class<? extends AgentCapability> implementation = AgentCapabilityImpl.class;
    /**
     * The whole string must match: a non-empty run of letters, digits, underscore, dash or period,
     * optionally followed by one equals sign and another such run. For example, jdk=17 and linux
     * pass, while a=b=c, =x and an empty string fail.
     */
    private static final Pattern VALID_PATTERN = Pattern.compile("[a-zA-Z0-9_\\-.]+(?:=[a-zA-Z0-9_\\-.]+)?");

    public static AgentCapability ofMajorVersion(int majorVersion) {
        return AgentCapability.of("jdk=" + majorVersion);
    }

    public static AgentCapability of(String value) {
        if (isValid(value)) {
            return AgentCapabilityImpl.create(value);
        }
        throw new IllegalArgumentException("value may only contain alphanumeric characters, dashes, underscores, periods, and a single equals sign");
    }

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
