package com.torronix.enterprise.testdistribution.agent.obfuscated.version;

import com.torronix.nullability.Nullable;

import java.util.Comparator;
import java.util.Locale;

public final class Version implements Comparable<Object> {
    private static final VersionParser PARSER = new VersionParser(4);
    /**
     * Compares major, minor, micro and patch in turn and ignores the qualifier, so 1.2-rc1 and 1.2
     * tie here.
     */
    public static final Comparator<Version> ORDERING = Comparator.comparingLong(Version::getMajor).thenComparingLong(Version::getMinor).thenComparingLong(Version::getMicro).thenComparingLong(Version::getPatch);
    private final long major;
    private final long minor;
    private final long micro;
    private final long patch;
    @Nullable
    private final String qualifier;
    @Nullable
    private final String versionString;
    /**
     * Set only through VersionParser.unknown; such versions keep the input text but report zero
     * for every component.
     */
    private final boolean unknown;

    private Version(long major, long minor, long micro, long patch, @Nullable String qualifier, @Nullable String versionString, boolean unknown) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
        this.patch = patch;
        this.qualifier = qualifier;
        this.versionString = versionString;
        this.unknown = unknown;
    }

    public long getMajor() {
        return this.major;
    }

    public long getMinor() {
        return this.minor;
    }

    public long getMicro() {
        return this.micro;
    }

    public long getPatch() {
        return this.patch;
    }

    @Nullable
    public String getQualifier() {
        return this.qualifier;
    }


    public boolean isUnknown() {
        return this.unknown;
    }

    public boolean hasQualifier() {
        return this.qualifier != null && this.qualifier.toUpperCase(Locale.ROOT).startsWith("");
    }

    public boolean isRelease() {
        // True for any parsed version without a qualifier, including one with unrecognised
        // trailing text such as 1.2x.
        return !this.unknown && this.qualifier == null;
    }

    public boolean isSnapshot() {
        // Case-insensitive, so the qualifiers of 1.0-SNAPSHOT and 2.0-rc-snapshot both count.
        return this.qualifier != null && (this.qualifier.equalsIgnoreCase("SNAPSHOT") || this.qualifier.toUpperCase(Locale.ROOT).endsWith("-SNAPSHOT"));
    }

    public Version getBaseVersion() {
        // Re-parses the original text in base-only mode, which drops the qualifier: 1.2.3-rc1
        // becomes 1.2.3 with version string 1.2.3. Unknown versions and versions without a
        // qualifier are returned unchanged.
        return !this.unknown && this.qualifier != null ? PARSER.parseBaseVersion(this.versionString) : this;
    }

    public Version truncateToMinor() {
        return this.unknown ? this : new Version(this.major, this.minor, 0L, 0L, (String)null, String.format("%d.%d", this.major, this.minor), false);
    }

    public Version truncateToMicro() {
        return this.unknown ? this : new Version(this.major, this.minor, this.micro, 0L, (String)null, String.format("%d.%d.%d", this.major, this.minor, this.micro), false);
    }

    public boolean isAtLeast(Object other) {
        Version otherVersion = toVersion(other);
        if (this.unknown) {
            return false;
        } else {
            return ORDERING.compare(this, otherVersion) >= 0;
        }
    }

    public boolean isAfter(Object other) {
        Version otherVersion = toVersion(other);
        if (this.unknown) {
            return false;
        } else {
            return ORDERING.compare(this, otherVersion) > 0;
        }
    }

    public boolean isAtMost(Object other) {
        Version otherVersion = toVersion(other);
        if (this.unknown) {
            return false;
        } else {
            return ORDERING.compare(this, otherVersion) <= 0;
        }
    }

    public boolean isBefore(Object other) {
        Version otherVersion = toVersion(other);
        if (this.unknown) {
            return false;
        } else {
            return ORDERING.compare(this, otherVersion) < 0;
        }
    }

    @Override
    public int compareTo(Object otherComparable) {
        Version other = toVersion(otherComparable);
        int compare = ORDERING.compare(this, other);
        // The numbers decide first. On a tie a missing qualifier wins, so 1.0 is greater than
        // 1.0-rc1, and two qualifiers are compared lower-cased, so 1.0-RC2 is greater than
        // 1.0-rc1.
        if (compare != 0) {
            return compare;
        } else if (this.qualifier == null) {
            return other.qualifier == null ? 0 : 1;
        } else {
            return other.qualifier == null ? -1 : this.qualifier.toLowerCase(Locale.ROOT).compareTo(other.qualifier.toLowerCase(Locale.ROOT));
        }
    }

    private static Version toVersion(Object otherComparable) {
        // A String argument is parsed on the fly, so comparisons accept text such as 1.2; any
        // other argument, null included, ends in an exception.
        if (otherComparable instanceof Version) {
            return (Version) otherComparable;
        } else if (otherComparable instanceof String) {
            return parse((String) otherComparable);
        } else {
            throw new IllegalArgumentException("Can't compare " + otherComparable.getClass().getSimpleName() + " with " + Version.class.getSimpleName());
        }
    }

    @Override
    public boolean equals(Object other) {
        // Defined through compareTo, so versions whose qualifiers differ only in case are equal.
        return other != null && this.compareTo(other) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the high and low halves of each long together and mixes them with 31; the
        // qualifier is lower-cased to agree with equals, and the version text plays no part.
        int result = (int)(this.major ^ this.major >>> 32);
        result = 31 * result + (int)(this.minor ^ this.minor >>> 32);
        result = 31 * result + (int)(this.micro ^ this.micro >>> 32);
        result = 31 * result + (int)(this.patch ^ this.patch >>> 32);
        result = 31 * result + (this.qualifier != null ? this.qualifier.toLowerCase(Locale.ROOT).hashCode() : 0);
        return result;
    }

    @Nullable
    public String getVersionString() {
        return this.versionString;
    }

    @Override
    @Nullable
    public String toString() {
        return this.getVersionString();
    }

    public static Version parse(String versionString) {
        return PARSER.parse(versionString);
    }

    private static final class VersionParser {
        private final int depth;

        private VersionParser(int depth) {
            this.depth = depth;
        }

        private Version parse(@Nullable String versionString) {
            return this.parseInternal(versionString, false);
        }

        private Version parseBaseVersion(@Nullable String versionString) {
            return this.parseInternal(versionString, true);
        }

        private Version parseInternal(@Nullable String versionString, boolean baseVersionOnly) {
            // Example: for 1.2.3_4-beta+build the parser reads 1, 2, 3 and 4 and stops at the
            // dash, then takes beta as the qualifier, stopping at the plus; the full text is kept
            // as the version string.
            if (versionString != null && versionString.length() != 0) {
                VersionCursor cursor = new VersionCursor(versionString);
                long minor = 0L;
                long micro = 0L;
                long patch = 0L;
                if (!cursor.atDigit()) {
                    return unknown(versionString);
                } else {
                    long major = cursor.readNumber();
                    // A separator counts only when a digit follows it, so for 1..2 the parser
                    // stops after 1, and .2 later becomes the qualifier.
                    if (cursor.atSeparatorDigit('.')) {
                        cursor.advance();
                        minor = cursor.readNumber();
                        if (cursor.atSeparatorDigit('.')) {
                            cursor.advance();
                            micro = cursor.readNumber();
                            // With depth 4 a fourth component is read, and it may follow either a
                            // dot or an underscore.
                            if (this.depth > 3 && cursor.atSeparatorDigit('.', '_')) {
                                cursor.advance();
                                patch = cursor.readNumber();
                            }
                        }
                    }

                    // Leftover text that is not a dot or dash followed by more characters, as in
                    // 1.2x or 1.2-, gives no qualifier but keeps the whole string.
                    if (!cursor.atEnd() && !baseVersionOnly) {
                        if (cursor.atDotOrDash()) {
                            cursor.advance();
                            return new Version(major, minor, micro, patch, cursor.readUntil('+'), versionString, false);
                        } else {
                            return new Version(major, minor, micro, patch, (String)null, versionString, false);
                        }
                    } else {
                        // Reached at the end of input or in base-only mode; the version string is
                        // cut to the numeric prefix the cursor consumed.
                        return new Version(major, minor, micro, patch, (String)null, versionString.substring(0, cursor.position), false);
                    }
                }
            } else {
                return unknown(versionString);
            }
        }

        private static Version unknown(@Nullable String versionString) {
            return new Version(0L, 0L, 0L, 0L, (String) null, versionString, true);
        }

        private static final class VersionCursor {
            private final String text;
            private int position;

            private VersionCursor(String text) {
                this.text = text;
            }

            private boolean atDigit() {
                return this.position < this.text.length() && Character.isDigit(this.text.charAt(this.position));
            }

            private boolean atSeparatorDigit(char... separators) {
                // The bounds check comes first because atSeparator reads the current character
                // without checking it.
                return this.position < this.text.length() - 1 && this.atSeparator(separators) && Character.isDigit(this.text.charAt(this.position + 1));
            }

            private boolean atSeparator(char... separators) {
                char current = this.text.charAt(this.position);
                char[] candidates = separators;
                int count = separators.length;

                for (int index = 0; index < count; ++index) {
                    char separator = candidates[index];
                    if (current == separator) {
                        return true;
                    }
                }

                return false;
            }

            private boolean atDotOrDash() {
                return this.position < this.text.length() - 1 && this.atSeparator('.', '-');
            }

            /**
             * Consumes a run of digits. Callers reach it only at a digit, so the substring is
             * never empty, but a run too long for a long makes parseLong throw a
             * NumberFormatException.
             */
            private long readNumber() {
                int start;
                for (start = this.position; this.atDigit(); ++this.position) {
                }

                return Long.parseLong(this.text.substring(start, this.position));
            }

            private boolean atEnd() {
                return this.position == this.text.length();
            }

            private void advance() {
                ++this.position;
            }

            @Nullable
            private String readUntil(char ch) {
                // Returns null only at the end of input; otherwise it returns the text up to, but
                // not including, the first ch or the end.
                if (this.position == this.text.length()) {
                    return null;
                } else {
                    int end;
                    for (end = this.position; end < this.text.length() && this.text.charAt(end) != ch; ++end) {
                    }

                    return this.text.substring(this.position, end);
                }
            }
        }
    }
}
