/*
 * Wraps a parsed VersionNumber in a version type. It hands the base class a pattern of major.minor
 * with an optional third number.
 */
package com.torronix.enterprise.buildcachenode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.regex.Pattern;

@SuppressFBWarnings(
    value = "SECRD",
    justification = "Pattern regex has been manually confirmed to not introduce DoS vulnerability"
)
public final class Version extends AbstractVersion<Version> {

    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+)\\.(\\d+)(?:\\.(\\d+))?");

    /**
     * Parses the specified version
     * @param version the string representation of the version, e.g. "1.2" or "3.4.5"
     * @return the corresponding version
     */
    public static Version parse(String version) {
        return new Version(VersionNumber.parse(version));
    }

    public static Version of(long major, long minor) {
        // Narrows both parts to int and reuses the int overload.
        return Version.of((int) major, (int) minor);
    }

    public static Version of(int major, int minor) {
        // Builds the text and parses it, so for example of(9, 10) formats "9.10" and goes through
        // the same path as parse("9.10").
        return Version.parse(String.format("%d.%d", major, minor));
    }

    private Version(VersionNumber version) {
        super(version, VERSION_PATTERN);
    }

    @Override
    public String toString() {
        return super.asString();
    }
}
