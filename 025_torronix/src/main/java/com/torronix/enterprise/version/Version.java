/*
 * Holds a version number of up to four numeric parts plus an optional qualifier, and orders
 * versions by those parts. Parsing goes through the static parse method to one shared
 * VersionParser of depth 4. That parser walks the text with a VersionScanner cursor, reads major,
 * minor, micro and patch in turn, then decides whether the remaining text becomes the qualifier.
 * Equality, hashing and ordering ignore the stored text and the unknown flag, so versions parsed
 * from different strings can be equal.
 */
package com.torronix.enterprise.version;

import java.util.Locale;

public final class Version implements Comparable {

    private final long major;
    private final long minor;
    private final long micro;
    private final long patch;
    private final String qualifier;
    /**
     * Text returned by toString; it is cut at the scanner position only when baseVersionOnly is
     * set, otherwise it is the full input.
     */
    private final String versionString;
    /**
     * Set only for null, empty or non-digit-leading input, whose numeric parts are then all zero.
     */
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

    /**
     * Compares the four numbers in order and uses the qualifier only when all are equal. A version
     * without a qualifier ranks above one with a qualifier, so "1.2" is greater than "1.2-rc1";
     * two qualifiers compare as root-locale lower-case strings. Missing parts parse as zero, so
     * "1.2" equals "1.2.0".
     */
    public int compareVersions(Version other) {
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
        if (qualifier == null) {
            return other.qualifier == null ? 0 : 1;
        }
        return other.qualifier == null ? -1 : qualifier.toLowerCase(Locale.ROOT).compareTo(other.qualifier.toLowerCase(Locale.ROOT));
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof Version) && (compareVersions((Version) other) == 0);
    }

    @Override
    public int hashCode() {
        // Folds each long into an int the way Long.hashCode does, and lower-cases the qualifier so
        // the hash agrees with the case-insensitive equals.
        int result = (int) (major ^ (major >>> 32));
        result = 31 * result + (int) (minor ^ (minor >>> 32));
        result = 31 * result + (int) (micro ^ (micro >>> 32));
        result = 31 * result + (int) (patch ^ (patch >>> 32));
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

    public static Version parse(String versionString) {
        return VersionParser.parser.parse(versionString);
    }

    /**
     * Raw Comparable, so a non-Version argument fails with ClassCastException at the cast.
     */
    @Override
    public int compareTo(Object object) {
        return compareVersions((Version) object);
    }

    private static final class VersionParser {
        private final int depth;
        /**
         * Depth 4 enables reading the patch part; with depth 3 or less the scan stops after micro.
         */
        private static final VersionParser parser = new VersionParser(4);

        private VersionParser(int depth) {
            this.depth = depth;
        }

        private Version parse(String versionString) {
            return parseVersion(versionString, false);
        }

        /**
         * Reads up to four dot-separated numbers, the last of which may also follow an underscore,
         * so "1.8.0_292" gives 1, 8, 0 and 292. A separator counts only when a digit follows it,
         * so in "1." the dot is left as trailing text.
         */
        private Version parseVersion(String versionString, boolean baseVersionOnly) {
            if (versionString == null || versionString.length() == 0) {
                return unknownVersion(versionString);
            }

            VersionScanner scanner = new VersionScanner(versionString);

            long major, minor = 0, micro = 0, patch = 0;
            if (scanner.isDigit()) {
                major = scanner.readNumber();
            } else {
                return unknownVersion(versionString);
            }
            if (scanner.isDigitAfterSeparator('.')) {
                scanner.advance();
                minor = scanner.readNumber();
                if (scanner.isDigitAfterSeparator('.')) {
                    scanner.advance();
                    micro = scanner.readNumber();
                    if (depth > 3) {
                        if (scanner.isDigitAfterSeparator('.', '_')) {
                            scanner.advance();
                            patch = scanner.readNumber();
                        }
                    }
                }
            }

            if (scanner.isAtEnd() || baseVersionOnly) {
                return new Version(major, minor, micro, patch, null, versionString.substring(0, scanner.position), false);
            }

            // A dot or dash with at least one more character after it starts a qualifier, read up
            // to a '+' or the end: "2.1.0-beta+42" yields "beta". A lone trailing dash fails this
            // check.
            if (scanner.isDotOrDashNext()) {
                scanner.advance();
                return new Version(major, minor, micro, patch, scanner.readUntil('+'), versionString, false);
            }

            // Remaining text does not start a qualifier
            return new Version(major, minor, micro, patch, null, versionString, false);
        }

        private static Version unknownVersion(String versionString) {
            return new Version(0, 0, 0, 0, null, versionString, true);
        }

        /**
         * Cursor over the input; position starts at 0, only moves forward, and parseVersion reads
         * it directly to cut the base string.
         */
        private static final class VersionScanner {
            private final String text;
            private int position;

            private VersionScanner(String text) {
                this.text = text;
            }

            private boolean isDigit() {
                return position < text.length() && Character.isDigit(text.charAt(position));
            }

            /**
             * Needs at least one character after the current one, so charAt(position + 1) stays in
             * range.
             */
            private boolean isDigitAfterSeparator(char... separators) {
                return (position < text.length() - 1) && isCurrentCharIn(separators) && Character.isDigit(text.charAt(position + 1));
            }
            private boolean isCurrentCharIn(char... separators) {
                char current = text.charAt(position);
                for (char separator : separators) {
                    if (current == separator) {
                        return true;
                    }
                }
                return false;
            }
            private boolean isDotOrDashNext() {
                return (position < text.length() - 1) && isCurrentCharIn('.', '-');
            }

            /**
             * Consumes a run of digits that callers have already checked is present; a run too
             * long for a long makes Long.parseLong throw NumberFormatException.
             */
            private long readNumber() {
                int start = position;
                while (isDigit()) {
                    position++;
                }
                return Long.parseLong(text.substring(start, position));
            }

            private boolean isAtEnd() {
                return position == text.length();
            }

            private void advance() {
                position++;
            }

            private String readUntil(char terminator) {
                if (position == text.length()) {
                    return null;
                }
                int until = position;
                while (until < text.length() && text.charAt(until) != terminator) {
                    until++;
                }
                return text.substring(position, until);
            }
        }
    }
}
