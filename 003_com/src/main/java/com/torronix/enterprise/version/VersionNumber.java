/*
 * Parses version strings of up to four numeric parts plus an optional qualifier, and compares
 * them. parse passes the string to one shared parser. Its scanner walks left to right, reading
 * dot-separated numbers, then an optional dot or dash followed by a qualifier that runs up to a
 * plus sign. Strings that are null, empty or do not start with a digit become unknown versions
 * with all parts zero. Equality, hashing and ordering depend on the four numbers and the
 * lowercased qualifier, never on the stored text.
 */
package com.torronix.enterprise.version;

public final class VersionNumber implements Comparable {

    /**
     * Depth 4 lets the parser read the fourth part, patch. This single instance serves both parse
     * and toBaseVersion.
     */
    private static final VersionParser DEFAULT_PARSER = new VersionParser(4);

    private final long major;
    private final long minor;
    private final long micro;
    private final long patch;
    /**
     * Null when no qualifier was parsed. For "1.2.3-rc-1" it is "rc-1".
     */
    private final String qualifier;
    private final String versionString;
    /**
     * True only for strings that could not be parsed at all.
     */
    private final boolean unknown;

    private VersionNumber(long major, long minor, long micro, long patch, String qualifier, String versionString, boolean unknown) {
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

    public boolean isReleaseCandidate() {
        // The check ignores case, so qualifiers "RC1" and "rc-1" both count.
        return qualifier != null && qualifier.toUpperCase().startsWith("RC");
    }

    public boolean isFinal() {
        // Trailing text that is not a qualifier leaves qualifier null. For example, "1.2.3+build"
        // counts as final.
        return !unknown && qualifier == null;
    }

    /**
     * Reparses the stored text in base mode, so "1.2.3-rc-1" becomes "1.2.3" with no qualifier.
     */
    public VersionNumber toBaseVersion() {
        if (unknown || qualifier == null) {
            return this;
        }
        return DEFAULT_PARSER.parseBase(versionString);
    }

    /**
     * Compares only the four numbers and ignores the qualifier. For example, "1.2.3-rc-1" is at
     * least "1.2.3" here, although compareVersion ranks it lower. When this version is unknown,
     * the result is false.
     */
    public boolean isAtLeast(VersionNumber versionNumber) {
        if (unknown) {
            return false;
        }
        if (major > versionNumber.major) {
            return true;
        }
        if (major < versionNumber.major) {
            return false;
        }
        if (minor > versionNumber.minor) {
            return true;
        }
        if (minor < versionNumber.minor) {
            return false;
        }
        if (micro > versionNumber.micro) {
            return true;
        }
        if (micro < versionNumber.micro) {
            return false;
        }
        if (patch > versionNumber.patch) {
            return true;
        }
        // The patch cannot be greater at this point, so the result is true only when all four
        // numbers are equal.
        return patch >= versionNumber.patch;
    }

    /**
     * Numbers decide first, from major down to patch. When the numbers tie, a version with no
     * qualifier ranks above one that has a qualifier, so "1.2.3" is greater than "1.2.3-rc-1". Two
     * qualifiers are compared character by character after lowercasing, so "beta" is less than
     * "rc" and "rc10" is less than "rc9".
     */
    public int compareVersion(VersionNumber other) {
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
        return other.qualifier == null ? -1 : qualifier.toLowerCase().compareTo(other.qualifier.toLowerCase());
    }

    @Override
    public boolean equals(Object other) {
        // Equality follows compareVersion, so "1.2" equals "1.2.0" and "1.0-RC1" equals "1.0-rc1",
        // even though their asString values differ.
        return other instanceof VersionNumber && compareVersion((VersionNumber) other) == 0;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int the way Long.hashCode does. The qualifier is lowercased so
        // that values equal under the case-insensitive comparison get the same hash.
        int result = (int) (major ^ (major >>> 32));
        result = 31 * result + (int) (minor ^ (minor >>> 32));
        result = 31 * result + (int) (micro ^ (micro >>> 32));
        result = 31 * result + (int) (patch ^ (patch >>> 32));
        result = 31 * result + (qualifier != null ? qualifier.toLowerCase().hashCode() : 0);
        return result;
    }

    public String asString() {
        return versionString;
    }

    @Override
    public String toString() {
        return asString();
    }

    public static VersionNumber parse(String versionString) {
        return DEFAULT_PARSER.parseFull(versionString);
    }

    @Override
    public int compareTo(Object other) {
        // Uses the raw Comparable type, so an argument that is not a VersionNumber throws
        // ClassCastException.
        return compareVersion((VersionNumber) other);
    }

    private static final class VersionParser {

        private final int depth;

        private VersionParser(int depth) {
            this.depth = depth;
        }

        private VersionNumber parseFull(String versionString) {
            return parseVersion(versionString, false);
        }

        private VersionNumber parseBase(String versionString) {
            return parseVersion(versionString, true);
        }

        private VersionNumber parseVersion(String versionString, boolean baseVersionOnly) {
            if (versionString == null || versionString.length() == 0) {
                return unknownVersion(versionString);
            }

            VersionScanner scanner = new VersionScanner(versionString);
            long major;
            long minor = 0;
            long micro = 0;
            long patch = 0;

            // A leading non-digit, as in "v1.2", makes the whole string unknown.
            if (scanner.atDigit()) {
                major = scanner.readNumber();
            } else {
                return unknownVersion(versionString);
            }

            // A further part is read only when its separator is directly followed by a digit. For
            // example, "1." stops after the major part and keeps the dot unconsumed.
            if (scanner.atSeparatedDigit('.')) {
                scanner.advance();
                minor = scanner.readNumber();
                if (scanner.atSeparatedDigit('.')) {
                    scanner.advance();
                    micro = scanner.readNumber();

                    if (depth > 3) {
                        if (scanner.atSeparatedDigit('.', '_')) {
                            scanner.advance();
                            patch = scanner.readNumber();
                        }
                    }
                }
            }

            if (scanner.atEnd() || baseVersionOnly) {
                // keep only the numeric part that was scanned
                return new VersionNumber(major, minor, micro, patch, null, versionString.substring(0, scanner.position), false);
            } else if (scanner.atQualifierSeparator()) {
                // Skips the dot or dash. The qualifier then runs to the first plus sign or to the
                // end, so "1.2.3-rc-1+42" gets qualifier "rc-1" while the stored text keeps "+42".
                scanner.advance();
                return new VersionNumber(major, minor, micro, patch, scanner.readUntil('+'), versionString, false);
            } else {
                // Reached for leftover text that neither starts with a dot or dash nor has
                // anything after that separator, such as "1.2.3+42" or "1.2.3-". The qualifier
                // stays null and the full text is kept.
                return new VersionNumber(major, minor, micro, patch, null, versionString, false);
            }
        }

        /**
         * Keeps the original text, which may be null or empty, so that asString returns it
         * unchanged.
         */
        private static VersionNumber unknownVersion(String versionString) {
            return new VersionNumber(0, 0, 0, 0, null, versionString, true);
        }

        private static final class VersionScanner {

            private final String input;

            private int position;

            private VersionScanner(String input) {
                this.input = input;
            }

            private boolean atDigit() {
                return position < input.length() && Character.isDigit(input.charAt(position));
            }

            private boolean atSeparatedDigit(char... separators) {
                // Checking the position first stops atSeparator from calling charAt past the end
                // of the string.
                return position < input.length() - 1 && atSeparator(separators) && Character.isDigit(input.charAt(position + 1));
            }

            private boolean atSeparator(char... separators) {
                char current = input.charAt(position);
                for (char separator : separators) {
                    if (current == separator) {
                        return true;
                    }
                }
                return false;
            }

            private boolean atQualifierSeparator() {
                // A qualifier exists only if at least one character follows the separator.
                return position < input.length() - 1 && atSeparator('.', '-');
            }

            private long readNumber() {
                int start = position;
                while (atDigit()) {
                    position++;
                }
                // A run of digits too long for a long makes parseLong throw NumberFormatException,
                // and that exception escapes parse.
                return Long.parseLong(input.substring(start, position));
            }

            private boolean atEnd() {
                return position == input.length();
            }

            private void advance() {
                position++;
            }

            private String readUntil(char ch) {
                if (position == input.length()) {
                    return null;
                }
                int endPosition = position;
                while (endPosition < input.length() && input.charAt(endPosition) != ch) {
                    endPosition++;
                }
                return input.substring(position, endPosition);
            }
        }
    }
}
