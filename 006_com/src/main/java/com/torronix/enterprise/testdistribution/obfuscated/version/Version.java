package com.torronix.enterprise.testdistribution.obfuscated.version;

import java.util.Locale;

// Version string is parsed as major.minor.micro.patch-qualifier.
// - minor, micro, patch are optional and can be any positive long.
public final class Version implements Comparable<Object> {

    private final long major;
    private final long minor;
    private final long micro;
    private final long patch;
    private final String qualifier;
    private final String versionString;
    private final boolean unknown;

    private Version(long major, long minor, long micro, long patch, String qualifier, String versionString, boolean unknown) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
        this.patch = patch;
        this.qualifier = qualifier;
        this.versionString = versionString;
        this.unknown = unknown;
    }

    public long getMajor() {
        return major;
    }

    public long getMinor() {
        return minor;
    }

    public long getMicro() {
        return micro;
    }

    public long getPatch() {
        return patch;
    }

    public String getQualifier() {
        return qualifier;
    }

    @Override
    public int compareTo(Object o) {
        // A String argument is parsed first, so compareTo("1.2") works. Any other type throws
        // IllegalArgumentException, and null throws NullPointerException from getClass.
        Version other = toVersion(o);

        if (major != other.major) {
            return Long.compare(major, other.major);
        }
        if (minor != other.minor) {
            return Long.compare(minor, other.minor);
        }
        if (micro != other.micro) {
            return Long.compare(micro, other.micro);
        }
        if (patch != other.patch) {
            return Long.compare(patch, other.patch);
        }
        // When the numbers match, a version without a qualifier sorts after one with it, so 1.2 >
        // 1.2-beta. Two qualifiers compare lexicographically, ignoring case, so 1.2-Alpha <
        // 1.2-beta.
        if (qualifier == null) {
            return other.qualifier == null ? 0 : 1;
        }
        return other.qualifier == null ? -1 : this.qualifier.toLowerCase(Locale.ROOT).compareTo(other.qualifier.toLowerCase(Locale.ROOT));
    }

    private static Version toVersion(Object otherComparable) {
        if (otherComparable instanceof Version) {
            return (Version) otherComparable;
        }
        if (otherComparable instanceof String) {
            return parse((String) otherComparable);
        }
        throw new IllegalArgumentException("Can't compare " + otherComparable.getClass().getSimpleName() + " with " + Version.class.getSimpleName());
    }

    @Override
    public boolean equals(Object o) {
        // Equality follows compareTo. Missing components count as zero, so 1.2 equals 1.2.0.0. A
        // String argument is parsed, and any other type throws instead of returning false.
        return o != null && compareTo(o) == 0;
    }

    @Override
    public int hashCode() {
        int result = (int) (major ^ (major >>> 32));
        result = 31 * result + (int) (minor ^ (minor >>> 32));
        result = 31 * result + (int) (micro ^ (micro >>> 32));
        result = 31 * result + (int) (patch ^ (patch >>> 32));
        // Lower-casing matches the case-insensitive qualifier comparison, so versions that compare
        // equal also hash equal.
        result = 31 * result + (qualifier != null ? qualifier.toLowerCase(Locale.ROOT).hashCode() : 0);
        return result;
    }

    public String getVersionString() {
        return versionString;
    }

    @Override
    public String toString() {
        return getVersionString();
    }

    public static Version parse(String version) {
        return PARSER.parse(version);
    }

    /**
     * Depth 4 turns on reading the fourth, patch, number; with a depth of 3 or less it is skipped.
     */
    private static final Parser PARSER = new Parser(4);

    private static final class Parser {

        private final int depth;

        private Parser(int depth) {
            this.depth = depth;
        }

        private Version parse(String versionString) {
            return parse(versionString, false);
        }

        private Version parse(String versionString, boolean baseOnly) {
            // Null or empty input gives an unknown version instead of an exception.
            if (versionString == null || versionString.length() == 0) {
                return unknownVersion(versionString);
            }

            // Example versions:
            //
            // 1.2.3
            // 1.2.3.4
            // 1.2_3_4
            // 1.2-alpha
            // 1.2.x
            // 1X
            // 1-beta

            long major = 0;
            long minor = 0;
            long micro = 0;
            long patch = 0;
            String qualifier = null;

            VersionScanner scanner = new VersionScanner(versionString);

            if (!scanner.hasDigit()) {
                return unknownVersion(versionString);
            }

            // Example 1.2.3_4: major 1, then ".2" gives minor 2 and ".3" gives micro 3. Only the
            // patch step also accepts '_', so "_4" gives patch 4. In 1.2_3_4 the '_' stops parsing
            // after minor 2.
            major = scanner.readNumber();

            if (scanner.isDigitAfterSeparator('.')) {
                scanner.advance();
                minor = scanner.readNumber();

                if (scanner.isDigitAfterSeparator('.')) {
                    scanner.advance();
                    micro = scanner.readNumber();

                    if (depth > 3 && scanner.isDigitAfterSeparator('.', '_')) {
                        scanner.advance();
                        patch = scanner.readNumber();
                    }
                }
            }

            // When all input was consumed, as in 1.2.3, the stored string is the consumed prefix,
            // which is the whole input. baseOnly drops anything after the numbers.
            if (scanner.atEnd() || baseOnly) {
                return new Version(major, minor, micro, patch, qualifier, substringUntilIdx(versionString, scanner.position), false);
            }

            // A '.' or '-' with at least one character after it starts the qualifier: 1.2-alpha
            // gives alpha. 1.2.x gives x, because micro needs a digit after the dot. Other text,
            // as in 1X, leaves the qualifier null but is kept in the version string.
            if (scanner.hasDotOrDashSeparator()) {
                scanner.advance();
                // Text from '+' onward is left out of the qualifier, so 1-beta+7 has qualifier
                // beta, while getVersionString keeps the full input.
                qualifier = scanner.readUntil('+');
            }

            return new Version(major, minor, micro, patch, qualifier, versionString, false);
        }

        private static String substringUntilIdx(String str, int idx) {
            return str.substring(0, idx);
        }

        private static Version unknownVersion(String versionString) {
            return new Version(0, 0, 0, 0, null, versionString, true);
        }

        private static final class VersionScanner {

            private final String input;
            private int position;

            private VersionScanner(String s) {
                input = s;
            }

            private boolean hasDigit() {
                return position < input.length() && Character.isDigit(input.charAt(position));
            }

            private boolean isDigitAfterSeparator(char... separators) {
                // A separator counts only when a digit follows it, so for a trailing dot, as in
                // 1., no further number is read.
                return position < input.length() - 1 && isSeparator(separators) && Character.isDigit(input.charAt(position + 1));
            }

            private boolean isSeparator(char... separators) {
                char curr = input.charAt(position);
                for (char separator : separators) {
                    if (curr == separator) {
                        return true;
                    }
                }
                return false;
            }

            private boolean hasDotOrDashSeparator() {
                return position < input.length() - 1 && isSeparator('.', '-');
            }

            private long readNumber() {
                int start = position;
                while (hasDigit()) {
                    position++;
                }
                // Callers only get here after a digit check, so the substring is never empty. A
                // digit run too large for a long throws NumberFormatException.
                return Long.parseLong(input.substring(start, position));
            }

            private boolean atEnd() {
                return position == input.length();
            }

            private void advance() {
                position++;
            }

            private String readUntil(char terminator) {
                // returns the string from the current position up to the terminator char or the end of the input,
                // or null if already at the end; the terminator char is not included and the position is not changed

                if (position == input.length()) {
                    return null;
                }

                int end = position;
                while (end < input.length() && input.charAt(end) != terminator) {
                    end++;
                }
                String result = input.substring(position, end);

                return result;
            }

        }

    }

}
