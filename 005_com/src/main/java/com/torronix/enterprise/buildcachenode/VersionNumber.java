/*
 * Parses version strings of up to four numeric parts plus an optional qualifier, and compares
 * them. parse hands the string to a shared VersionParser, whose VersionScanner reads numbers and
 * separators from left to right. Null or empty strings, and strings not starting with a digit,
 * become unknown versions with every part zero. VERSION_ORDER compares only the numbers and backs
 * isAtLeast and its siblings, while compareTo and equals also order by qualifier, ignoring case.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Comparator;
import java.util.Locale;

public final class VersionNumber implements Comparable<Object> {

    /**
     * A depth of 4 lets the parser read a fourth, patch, part.
     */
    private static final VersionParser parser = new VersionParser(4);

    /**
     * Ignores the qualifier, so 1.2-rc1 and 1.2 are equal under this order. Missing parts count as
     * zero, so 1.2 and 1.2.0 are equal too.
     */
    public static final Comparator<VersionNumber> VERSION_ORDER = Comparator.comparingLong(VersionNumber::getMajor).thenComparingLong(VersionNumber::getMinor).thenComparingLong(VersionNumber::getMicro).thenComparingLong(VersionNumber::getPatch);

    private final long major;

    private final long minor;

    private final long micro;

    private final long patch;

    private final @Nullable String qualifier;

    /**
     * Holds the whole input, except in base mode, where it is cut after the last number read.
     * Unknown versions keep their original input, which may be null.
     */
    private final @Nullable String versionString;

    private final boolean unknown;

    private VersionNumber(long major, long minor, long micro, long patch, @Nullable String qualifier, @Nullable String versionString, boolean unknown) {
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

    public @Nullable String getQualifier() {
        return qualifier;
    }

    public boolean isUnknown() { return unknown; }


    /**
     * Is this a release candidate.
     */
    public boolean isReleaseCandidate() {
        // RC1 and rc2 both count; 1.0-preRC does not, because the qualifier must start with RC.
        return qualifier != null && qualifier.toUpperCase(Locale.ROOT).startsWith("RC");
    }

    /**
     * Is this a final release.
     */
    public boolean isFinal() {
        return !unknown && qualifier == null;
    }

    /**
     * Is this a snapshot version.
     */
    public boolean isSnapshot() {
        // Matches a qualifier that is exactly SNAPSHOT or ends in -SNAPSHOT, ignoring case, so
        // 1.0-SNAPSHOT and 1.0-feature-snapshot both qualify.
        return qualifier != null && (qualifier.equalsIgnoreCase("SNAPSHOT") || qualifier.toUpperCase(Locale.ROOT).endsWith("-SNAPSHOT"));
    }

    /**
     * Reparses the stored string in base mode, dropping the qualifier, so 2.5.1-rc1 becomes 2.5.1.
     * A string with trailing text but no qualifier is returned unchanged, since its qualifier is
     * null.
     */
    public VersionNumber toBaseVersion() {
        if (unknown || qualifier == null) {
            return this;
        }
        return parser.parseBaseVersion(versionString);
    }

    public VersionNumber toMajorMinor() {
        if (unknown) {
            return this;
        }
        // Micro and patch become zero and the qualifier is dropped, so 3.4.5-rc1 becomes 3.4.
        return new VersionNumber(this.major, this.minor, 0, 0, null, String.format("%d.%d", major, minor), false);
    }

    public VersionNumber toMajorMinorMicro() {
        if (unknown) {
            return this;
        }
        return new VersionNumber(this.major, this.minor, this.micro, 0, null, String.format("%d.%d.%d", major, minor, micro), false);
    }

    /**
     * The argument is converted before the unknown check, so an argument that is neither a String
     * nor a VersionNumber throws even on an unknown version. An unknown version returns false from
     * each of these four checks.
     */
    public boolean isAtLeast(Object other) {
        VersionNumber otherNumber = toVersionNumber(other);
        if (unknown) {
            return false;
        }
        return VERSION_ORDER.compare(this, otherNumber) >= 0;
    }

    public boolean isNewerThan(Object other) {
        VersionNumber otherNumber = toVersionNumber(other);
        if (unknown) {
            return false;
        }
        return VERSION_ORDER.compare(this, otherNumber) > 0;
    }

    public boolean isAtMost(Object other) {
        VersionNumber otherNumber = toVersionNumber(other);
        if (unknown) {
            return false;
        }
        return VERSION_ORDER.compare(this, otherNumber) <= 0;
    }

    public boolean isOlderThan(Object other) {
        VersionNumber otherNumber = toVersionNumber(other);
        if (unknown) {
            return false;
        }
        return VERSION_ORDER.compare(this, otherNumber) < 0;
    }

    /**
     * The numbers decide first. On a tie, a version with no qualifier sorts after one that has a
     * qualifier, so 1.0-rc1 comes before 1.0. Two qualifiers compare as lowercase strings, so rc10
     * sorts before rc2. Unknown versions compare as 0.0.0.0.
     */
    @Override
    public int compareTo(Object otherComparable) {
        VersionNumber otherNumber = toVersionNumber(otherComparable);
        int i = VERSION_ORDER.compare(this, otherNumber);
        if (i != 0) {
            return i;
        }
        if (qualifier == null) {
            return otherNumber.qualifier == null ? 0 : 1;
        }
        if (otherNumber.qualifier == null) {
            return -1;
        }

        return qualifier.toLowerCase(Locale.ROOT).compareTo(otherNumber.qualifier.toLowerCase(Locale.ROOT));
    }

    private static VersionNumber toVersionNumber(Object otherComparable) {
        if (otherComparable instanceof VersionNumber) {
            return (VersionNumber) otherComparable;
        } else if (otherComparable instanceof String) {
            return parse((String) otherComparable);
        } else {
            // A null argument also reaches this branch, and getClass then throws
            // NullPointerException.
            throw new IllegalArgumentException("Can't compare " + otherComparable.getClass().getSimpleName() + " with " + VersionNumber.class.getSimpleName());
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equality follows compareTo, so 1.2 equals 1.2.0, 1.0-RC1 equals 1.0-rc1, and a
        // VersionNumber equals a String that parses to the same version.
        return other != null && compareTo(other) == 0;
    }

    @Override
    public int hashCode() {
        // Combines the high and low halves of each long with the lowercased qualifier, matching
        // what compareTo treats as equal. versionString and the unknown flag are left out, as
        // equals ignores them too.
        int result = (int) (major ^ (major >>> 32));
        result = 31 * result + (int) (minor ^ (minor >>> 32));
        result = 31 * result + (int) (micro ^ (micro >>> 32));
        result = 31 * result + (int) (patch ^ (patch >>> 32));
        result = 31 * result + (qualifier != null ? qualifier.toLowerCase(Locale.ROOT).hashCode() : 0);
        return result;
    }

    public @Nullable String getVersionString() {
        return versionString;
    }

    @Override
    public @Nullable String toString() {
        return getVersionString();
    }

    public static VersionNumber parse(@Nullable String versionString) {
        return parser.parseNonStrict(versionString);
    }

    private static final class VersionParser {

        private final int depth;

        private VersionParser(int depth) {
            this.depth = depth;
        }

        private VersionNumber parseNonStrict(@Nullable String versionString) {
            return parseVersion(versionString, false);
        }

        private VersionNumber parseBaseVersion(@Nullable String versionString) {
            return parseVersion(versionString, true);
        }

        /**
         * For example, 1.2.3_4-rc1+build reads 1, 2 and 3. Because the depth is above 3, it
         * accepts '_' before the patch, 4. The scan stops at '-', a qualifier separator, so the
         * qualifier is rc1 and the full string is kept.
         */
        private VersionNumber parseVersion(@Nullable String versionString, boolean baseVersionOnly) {
            if (versionString == null || versionString.length() == 0) {
                return unknownVersion(versionString);
            }

            var scanner = new VersionScanner(versionString);
            long major = 0;
            long minor = 0;
            long micro = 0;
            long patch = 0;

            if (!scanner.hasDigitAtPosition()) {
                return unknownVersion(versionString);
            }

            major = scanner.readNumber();

            // Each separator must be followed by a digit. In 1.x the scan stops after the 1, and
            // the remaining .x becomes the qualifier x.
            if (scanner.isSeparatorThenDigit('.')) {
                scanner.advance();
                minor = scanner.readNumber();

                if (scanner.isSeparatorThenDigit('.')) {
                    scanner.advance();
                    micro = scanner.readNumber();

                    if (depth > 3) {
                        if (scanner.isSeparatorThenDigit('.', '_')) {
                            scanner.advance();
                            patch = scanner.readNumber();
                        }
                    }
                }
            }

            // In base mode everything after the last number is dropped, so 2.5-SNAPSHOT gives 2.5
            // with the string "2.5".
            if (scanner.atEnd() || baseVersionOnly) {
                String baseVersion = versionString.substring(0, scanner.position);
                return new VersionNumber(major, minor, micro, patch, null, baseVersion, false);
            } else if (scanner.atQualifierSeparator()) {
                scanner.advance();
                // Text after '+' is left out of the qualifier but stays in the version string.
                String qualifier = scanner.readUntil('+');
                return new VersionNumber(major, minor, micro, patch, qualifier, versionString, false);
            } else {
                // Trailing text without a qualifier separator
                return new VersionNumber(major, minor, micro, patch, null, versionString, false);
            }
        }

        private static VersionNumber unknownVersion(@Nullable String versionString) {
            return new VersionNumber(0, 0, 0, 0, null, versionString, true);
        }

        private static final class VersionScanner {
            private final String input;
            private int position;

            private VersionScanner(String string) {this.input = string;}

            private boolean hasDigitAtPosition() {
                return position < input.length() && Character.isDigit(input.charAt(position));
            }

            private boolean isSeparatorThenDigit(char... separators) {
                // The guard position < length - 1 keeps the look-ahead at position + 1 inside the
                // string.
                return position < input.length() - 1 && isCurrentCharIn(separators) && Character.isDigit(input.charAt(position + 1));
            }

            private boolean isCurrentCharIn(char... separators) {
                char current = input.charAt(position);
                for (char ch : separators) {
                    if (current == ch) {
                        return true;
                    }
                }
                return false;
            }

            private boolean atQualifierSeparator() {
                return position < input.length() - 1 && isCurrentCharIn('.', '-');
            }

            private long readNumber() {
                int start = position;
                while (hasDigitAtPosition()) {
                    position++;
                }
                // readNumber is only called on a digit, so the substring is never empty. A digit
                // run too long for a long makes Long.parseLong throw NumberFormatException.
                return Long.parseLong(input.substring(start, position));
            }

            private boolean atEnd() {
                return position == input.length();
            }

            private void advance() {position++;}

            private  @Nullable String readUntil(char ch) {
                // Returns null at the end of input. The qualifier path never gets null here,
                // because after atQualifierSeparator and advance at least one character remains.
                if (position == input.length()) {
                    return null;
                }
                int end = position;
                while (end < input.length() && input.charAt(end) != ch) {
                    end++;
                }
                return input.substring(position, end);
            }
        }
    }
}
