/*
 * Represents an API version by wrapping a parsed Version and handing it, with a two-number
 * pattern, to the AbstractVersion base. The constructor is private and every factory ends in
 * parse, so header values and numeric parts all go through Version.parse.
 */
package com.torronix.enterprise.edgenode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.regex.Pattern;

@SuppressFBWarnings(value = "SECRD", justification = "Pattern regex has been manually confirmed to not introduce DoS vulnerability")
public final class ApiVersion extends AbstractVersion<ApiVersion> {

    private static final Pattern versionPattern = Pattern.compile("(\\d+)\\.(\\d+)");

    public static ApiVersion parse(String version) {
        return new ApiVersion(Version.parse(version));
    }

    /**
     * Uses the last comma-separated entry, trimmed: "1.0, 2.5.0" yields "2.5.0". A value of only
     * commas splits to an empty array and becomes the empty string. An entry that fails number
     * parsing is replaced by parse of the empty string.
     */
    public static ApiVersion parseHeader(String headerValue) {
        String[] ss = headerValue.split(",");
        String s = ss.length < 1 ? "" : ss[ss.length - 1].trim();
        try {
            return parse(s);
        } catch (NumberFormatException e) {
            // Invalid API version string
            return parse("");
        }
    }

    public static ApiVersion of(long major, long minor) {
        return of((int) major, (int) minor);
    }

    public static ApiVersion of(int major, int minor) {
        return parse(String.format("%d.%d", major, minor));
    }

    private ApiVersion(Version version) {
        super(version, versionPattern);
    }

    @Override
    public String toString() {
        return super.asString();
    }
}
