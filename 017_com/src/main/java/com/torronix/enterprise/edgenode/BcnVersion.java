/*
 * Represents a two-part version: every factory turns its input into "major.minor" text and sends
 * it through Version.parse, and the private constructor hands the result to AbstractVersion along
 * with a pattern of two dot-separated digit groups.
 */
package com.torronix.enterprise.edgenode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.regex.Pattern;

@SuppressFBWarnings(value = "SECRD", justification = "Pattern regex has been manually confirmed to not introduce DoS vulnerability")
public final class BcnVersion extends AbstractVersion<BcnVersion> {

    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+)\\.(\\d+)");

    public static BcnVersion parse(String version) {
        return new BcnVersion(Version.parse(version));
    }

    public static BcnVersion of(long major, long minor) {
        return of((int) major, (int) minor);
    }

    public static BcnVersion of(int major, int minor) {
        // Formats, e.g., 3 and 1 as "3.1", so numeric input takes the same path as parse.
        return parse(String.format("%d.%d", major, minor));
    }

    private BcnVersion(Version version) {
        super(version, VERSION_PATTERN);
    }

    @Override
    public String toString() {
        return super.asString();
    }

}
