/*
 * Version value for the node-to-node protocol. It is built from a string through the Version
 * parser, and the base class also receives a major.minor pattern. parseHeader takes the last
 * comma-separated entry of a header value, and the of factories format numeric parts into that
 * string form.
 */
package com.torronix.enterprise.edgenode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.regex.Pattern;

@SuppressWarnings("ClassEscapesDefinedScope")
@SuppressFBWarnings(value = "SECRD", justification = "Pattern regex has been manually confirmed to not introduce DoS vulnerability")
public final class ProtocolVersion extends AbstractVersion<ProtocolVersion> {

    @SuppressWarnings("RegExpSimplifiable")
    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+)\\.(\\d+)");

    public static ProtocolVersion parse(String value) {
        return new ProtocolVersion(Version.parse(value));
    }

    /**
     * Example: the header value "1.0, 2.5" gives 2.5 after trimming. A lone comma splits into no
     * entries, which leaves the empty string. When the last entry throws NumberFormatException,
     * the result is whatever parsing an empty string gives.
     */
    public static ProtocolVersion parseHeader(String headerValue) {
        var headerValues = headerValue.split(",");
        var last = headerValues.length < 1 ? "" : headerValues[headerValues.length - 1].trim();
        try {
            return parse(last);
        } catch (NumberFormatException e) {
            return parse("");
        }
    }

    public static ProtocolVersion of(long major, long minor) {
        // Each part is narrowed with an int cast before formatting, so of(2L, 5L) parses 2.5.
        return of((int) major, (int) minor);
    }

    public static ProtocolVersion of(int major, int minor) {
        return parse(String.format("%d.%d", major, minor));
    }

    private ProtocolVersion(Version value) {
        super(value, VERSION_PATTERN);
    }

    @Override
    public String toString() {
        return asString();
    }
}
