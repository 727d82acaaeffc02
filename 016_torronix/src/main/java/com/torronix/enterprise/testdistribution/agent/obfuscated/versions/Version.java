/*
 * Version type that wraps a parsed version from the shared version package and hands it, with a
 * dotted-number pattern, to AbstractVersion.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.versions;

import com.torronix.enterprise.testdistribution.agent.obfuscated.version.AbstractVersion;

import java.util.regex.Pattern;

public class Version extends AbstractVersion<Version> {
    /**
     * Matches two or more dot-separated number groups, such as "2.1" or "1.6.13".
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("((\\d+)(\\.\\d+)+)");

    public static Version parse(String version) {
        return new Version(com.torronix.enterprise.testdistribution.agent.obfuscated.version.Version.parse(version));
    }

    private Version(com.torronix.enterprise.testdistribution.agent.obfuscated.version.Version version) {
        super(version, VERSION_PATTERN);
    }

    /**
     * Builds a new instance from the wrapped version's truncateToMinor result, and leaves this
     * instance unchanged.
     */
    public Version toBaseVersion() {
        return new Version(version.truncateToMinor());
    }

    @Override
    public String toString() {
        return super.getVersionString();
    }
}
