/*
 * Wraps a capability string as an immutable value. The factories check the text against a fixed
 * pattern and then build the generated implementation, whose value is also what toString returns.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.immutables.annotations.Attribute;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.regex.Pattern;

import org.immutables.value.Value;

@Value.Immutable
@SuppressFBWarnings(value = "SECRD", justification = "regex will only be evaluated once per capability per agent")
public abstract class AgentCapability {

    public final static Class<? extends AgentCapability> implementationClass = ImmutableAgentCapability.class;

    // A name made of letters, digits, '_', '-' and '.', optionally followed by a single '=value'.
    private static final Pattern pattern = Pattern.compile("[a-zA-Z0-9_\\-.]+(?:=[a-zA-Z0-9_\\-.]+)?");

    /**
     * For example, 17 becomes "jdk=17", which passes the pattern as a name with one value.
     */
    public static AgentCapability fromJdkVersion(int majorVersion) {
        return fromValue("jdk=" + majorVersion);
    }

    public static AgentCapability fromValue(String value) {
        // The whole string must match. "a=b=c" fails because only one '=value' part is allowed,
        // and an empty string fails because the name needs at least one character.
        if (isValid(value)) {
            return ImmutableAgentCapability.of(value);
        } else {
            throw new IllegalArgumentException("value may only contain alphanumeric characters, dashes, underscores, periods, and a single equals sign");
        }
    }

    private static boolean isValid(String value) {
        return pattern.matcher(value).matches();
    }

    @Attribute(tag = 1, initial = true)
    abstract public String getValue();

    @Override
    public String toString() {
        return getValue();
    }
}
