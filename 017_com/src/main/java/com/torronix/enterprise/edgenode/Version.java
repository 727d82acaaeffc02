/*
 * Parses version text into up to four numbers plus an optional qualifier and keeps the original
 * text for display. Parsing walks a cursor over the string: it reads digits, then reads further
 * parts only when a separator is followed by a digit. Anything left over becomes a qualifier or is
 * simply kept in the text. Range checks compare numbers only through VERSION_ORDER, while
 * compareTo, equals and hashCode also take the qualifier into account, ignoring case. Values are
 * immutable; the truncating helpers build new instances.
 */
package com.torronix.enterprise.edgenode;

import java.util.Comparator;
import java.util.Locale;

/**
 * A version with major, minor, micro and patch numbers and an optional qualifier,
 * parsed with a relaxed syntax that allows leading zeroes.
 */
public final class Version implements Comparable<Object> {
    /**
     * A depth of 4 lets the parser read the patch part; at depth 3 or less it would stop after
     * micro.
     */
    private static final VersionParser DEFAULT_PARSER = new VersionParser(4);
    /**
     * Orders by the four numbers only; the qualifier and the unknown flag play no part, so 1.0-RC1
     * and 1.0 compare as equal here.
     */
    public static final Comparator<Version> VERSION_ORDER = Comparator.<Version>comparingLong(Version::getMajor)
            .thenComparingLong(Version::getMinor)
            .thenComparingLong(Version::getMicro)
            .thenComparingLong(Version::getPatch);
    private final long major;
    private final long minor;
    private final long micro;
    private final long patch;
    private final @Nullable
    String qualifier;
    private final @Nullable
    String versionString;
    private final boolean unknown;

    private Version(long major, long minor, long micro, long patch, @Nullable String qualifier,
                    @Nullable String versionString, boolean unknown) {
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

    public @Nullable
    String getQualifier() {
        return this.qualifier;
    }

    public boolean isUnknown() {
        return this.unknown;
    }

    /**
     * Case-insensitive prefix test, so qualifiers rc1 and RC-2 both count.
     */
    public boolean isReleaseCandidate() {
        return this.qualifier != null && this.qualifier.toUpperCase(Locale.ROOT).startsWith("RC");
    }

    /**
     * True for text like 1.2x, because leftover text not introduced by '.' or '-' yields no
     * qualifier.
     */
    public boolean isFinal() {
        return !this.unknown && this.qualifier == null;
    }

    /**
     * Matches a bare SNAPSHOT qualifier or one ending in -SNAPSHOT such as RC1-SNAPSHOT, ignoring
     * case.
     */
    public boolean isSnapshot() {
        return this.qualifier != null && (this.qualifier.equalsIgnoreCase("SNAPSHOT") || this.qualifier.toUpperCase(Locale.ROOT).endsWith("-SNAPSHOT"));
    }

    /**
     * Reparses the original text in base mode, which drops everything after the numbers: 1.2.3-RC1
     * becomes 1.2.3 with text "1.2.3". Without a qualifier the same instance is returned.
     */
    public Version toBaseVersion() {
        return !this.unknown && this.qualifier != null ? DEFAULT_PARSER.parseBase(this.versionString) : this;
    }

    /**
     * Zeroes the lower parts and drops the qualifier, rebuilding the text from the number:
     * 1.2.3-RC1 becomes 1 with text "1". Unknown versions are returned unchanged.
     */
    public Version toMajorVersion() {
        return this.unknown ? this : new Version(this.major, 0L, 0L, 0L, null,
                String.format("%d", this.major), false);
    }

    public Version toMinorVersion() {
        return this.unknown ? this : new Version(this.major, this.minor, 0L, 0L, null,
                String.format("%d.%d", this.major, this.minor), false);
    }

    public Version toMicroVersion() {
        return this.unknown ? this : new Version(this.major, this.minor, this.micro, 0L, null,
                String.format("%d.%d.%d", this.major, this.minor, this.micro), false);
    }

    /**
     * The baseline may be a Version or a String that is parsed first. An unknown receiver always
     * answers false, and qualifiers are ignored, so 1.0-SNAPSHOT is at least 1.0.
     */
    public boolean isAtLeast(Object baseline) {
        Version baselineVersion = asVersion(baseline);
        if (this.unknown) {
            return false;
        } else {
            return VERSION_ORDER.compare(this, baselineVersion) >= 0;
        }
    }

    public boolean isNewerThan(Object baseline) {
        Version baselineVersion = asVersion(baseline);
        if (this.unknown) {
            return false;
        } else {
            return VERSION_ORDER.compare(this, baselineVersion) > 0;
        }
    }

    public boolean isAtMost(Object baseline) {
        Version baselineVersion = asVersion(baseline);
        if (this.unknown) {
            return false;
        } else {
            return VERSION_ORDER.compare(this, baselineVersion) <= 0;
        }
    }

    public boolean isOlderThan(Object baseline) {
        Version baselineVersion = asVersion(baseline);
        if (this.unknown) {
            return false;
        } else {
            return VERSION_ORDER.compare(this, baselineVersion) < 0;
        }
    }

    /**
     * Accepts a Version or a String. Anything else raises IllegalArgumentException, and null fails
     * when its class is looked up.
     */
    @Override
    public int compareTo(Object otherComparable) {
        Version otherVersion = asVersion(otherComparable);
        int result = VERSION_ORDER.compare(this, otherVersion);
        // Ties on the numbers are broken by the qualifier. A version without one ranks above one
        // with a qualifier, so 1.0 > 1.0-RC1. Two qualifiers compare as lowercase strings, so RC10
        // sorts before RC2.
        return result != 0 ? result : (this.qualifier == null ? (otherVersion.qualifier == null ? 0 : 1) : (otherVersion.qualifier == null ? -1 : this.qualifier.toLowerCase(Locale.ROOT).compareTo(otherVersion.qualifier.toLowerCase(Locale.ROOT))));
    }

    private static Version asVersion(Object otherComparable) {
        if (otherComparable instanceof Version) {
            return (Version) otherComparable;
        } else if (otherComparable instanceof String) {
            return parse((String) otherComparable);
        } else {
            throw new IllegalArgumentException("Can't compare " + otherComparable.getClass().getSimpleName() + " with " + Version.class.getSimpleName());
        }
    }

    /**
     * Built on compareTo, so a Version can equal a String: parse("1.2").equals("1.2.0") is true.
     */
    @Override
    public boolean equals(Object other) {
        return other != null && this.compareTo(other) == 0;
    }

    /**
     * Folds each long like Long.hashCode and hashes the lowercased qualifier, matching the
     * case-insensitive equality.
     */
    @Override
    public int hashCode() {
        return 31 * (31 * (31 * (31 * (int) (this.major ^ this.major >>> 32) + (int) (this.minor ^ this.minor >>> 32)) + (int) (this.micro ^ this.micro >>> 32)) + (int) (this.patch ^ this.patch >>> 32)) + (this.qualifier != null ? this.qualifier.toLowerCase(Locale.ROOT).hashCode() : 0);
    }

    public @Nullable String getVersionString() {
		return this.versionString;
	}

    public @Nullable String asString() {
        return this.versionString;
    }

    @Override
    public @Nullable String toString() {
		return this.getVersionString();
	}

    public static Version parse(@Nullable String version) {
        return DEFAULT_PARSER.parse(version);
    }

    static final class VersionParser {
        private final int depth;

        private VersionParser(int depth) {
            this.depth = depth;
        }

        private Version parse(@Nullable String version) {
            return this.parseInternal(version, false);
        }

        private Version parseBase(@Nullable String version) {
            return this.parseInternal(version, true);
        }

        /**
         * Null or empty input and text not starting with a digit give an unknown version that
         * keeps the original text. Leading zeroes are accepted, so "01.02" reads as 1.2.
         */
        private Version parseInternal(@Nullable String version, boolean base) {
            if (version != null && !version.isEmpty()) {
                VersionParser.VersionCursor vc = new VersionParser.VersionCursor(version);
                long major = 0L;
                long minor = 0L;
                long micro = 0L;
                long patch = 0L;
                if (!vc.atDigit()) {
                    return unknownVersion(version);
                } else {
                    major = vc.readNumber();
                    // A separator counts only if a digit follows it, so in "1.x" the cursor stops
                    // at the dot after major.
                    if (vc.atSeparatorThenDigit('.')) {
                        vc.advance();
                        minor = vc.readNumber();
                        if (vc.atSeparatorThenDigit('.')) {
                            vc.advance();
                            micro = vc.readNumber();
                            // The patch part may also be introduced by an underscore, as in
                            // "1.2.3_4".
                            if (this.depth > 3 && vc.atSeparatorThenDigit('.', '_')) {
                                vc.advance();
                                patch = vc.readNumber();
                            }
                        }
                    }

                    // In base mode any leftover text is discarded rather than turned into a
                    // qualifier.
                    if (!vc.atEnd() && !base) {
                        // A qualifier needs '.' or '-' plus at least one following character. Its
                        // text runs up to the first '+', so "1.2.3-RC1+b7" gives qualifier RC1
                        // while keeping the whole string.
                        if (vc.atQualifierSeparator()) {
                            vc.advance();
                            return new Version(major, minor, micro, patch, vc.readUntil('+'), version, false);
                        } else {
                            // Other leftover text, as in "1.2x" or a trailing "1.", stays only in
                            // the version string.
                            return new Version(major, minor, micro, patch, null, version, false);
                        }
                    } else {
                        // At the end of input or in base mode, the text is cut to the characters
                        // actually consumed by the number reads.
                        return new Version(major, minor, micro, patch, null, version.substring(0, vc.position), false);
                    }
                }
            } else {
                return unknownVersion(version);
            }
        }

        private static Version unknownVersion(@Nullable String version) {
            return new Version(0L, 0L, 0L, 0L, null, version, true);
        }

        static final class VersionCursor {
            private final String text;
            private int position;

            private VersionCursor(String string) {
                this.text = string;
            }

            private boolean atDigit() {
                return this.position < this.text.length() && Character.isDigit(this.text.charAt(this.position));
            }

            private boolean atSeparatorThenDigit(char... separator) {
                return this.position < this.text.length() - 1 && this.atSeparator(separator) && Character.isDigit(this.text.charAt(this.position + 1));
            }

            private boolean atSeparator(char... separators) {
                char charAt = this.text.charAt(this.position);

                for (char separator : separators) {
                    if (charAt == separator) {
                        return true;
                    }
                }

                return false;
            }

            private boolean atQualifierSeparator() {
                return this.position < this.text.length() - 1 && this.atSeparator('.', '-');
            }

            /**
             * Consumes the run of digits at the cursor. Long.parseLong throws
             * NumberFormatException if the run exceeds the range of long.
             */
            private long readNumber() {
                int numberStart;
                for (numberStart = this.position; this.atDigit(); ++this.position) {
                }

                return Long.parseLong(this.text.substring(numberStart, this.position));
            }

            private boolean atEnd() {
                return this.position == this.text.length();
            }

            private void advance() {
                ++this.position;
            }

            /**
             * Returns from the cursor up to, but not including, the first occurrence of the
             * character, or to the end when it is absent.
             */
            private @Nullable String readUntil(char charToLookFor) {
                if (this.position == this.text.length()) {
                    return null;
                } else {
                    int qualifierEnd;
                    for (qualifierEnd = this.position; qualifierEnd < this.text.length() && this.text.charAt(qualifierEnd) != charToLookFor; ++qualifierEnd) {
                    }

                    return this.text.substring(this.position, qualifierEnd);
                }
            }
        }
    }
}
