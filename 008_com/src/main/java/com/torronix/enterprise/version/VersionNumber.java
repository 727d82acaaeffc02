/*
 * Parses version text into up to four numeric parts and an optional qualifier, then classifies,
 * truncates and orders the result. A single static parser walks the string with a forward-only
 * scanner, and text that does not begin with a digit becomes an unknown instance whose parts are
 * all zero. The input text is kept and returned by asString and toString. Ordering and equality
 * compare major, minor, micro and patch as numbers, then compare qualifiers without regard to
 * case, and an unqualified version ranks above a qualified one with the same numbers.
 */
package com.torronix.enterprise.version;

/**
 * A version number of up to four numeric parts with an optional qualifier.
 */
public final class VersionNumber implements Comparable {

    /**
     * Shared by parse and toBaseVersion. A depth of 4 is what lets the parser read the patch part.
     */
    private static final VersionParser parser = new VersionParser(4);

    private final long major;
    private final long minor;
    private final long micro;
    private final long patch;
    private final String qualifier;
    /**
     * For a parsed value this is the full input. For a base version it is only the prefix taken up
     * by the numbers.
     */
    private final String versionString;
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

    public String getQualifier() {
        return qualifier;
    }

    public boolean isUnknown() {
        return unknown;
    }

    /**
     * Is this version a release candidate?
     */
    public boolean isReleaseCandidate() {
        // The prefix test ignores case, so qualifiers such as rc1 or Rc-2 count. A null qualifier
        // never counts.
        return qualifier != null && qualifier.toUpperCase().startsWith("RC");
    }

    /**
     * Is this version a final release?
     *
     * Release candidates and snapshot releases are not final.
     */
    public boolean isFinal() {
        // Only the qualifier is checked. Trailing text that does not start with '.' or '-' leaves
        // the qualifier null, so '1.0x' counts as final.
        return !unknown && qualifier == null;
    }

    /**
     * Is this version a snapshot release?
     */
    public boolean isSnapshot() {
        // A qualifier can match both tests. '1.0-rc-snapshot' gives the qualifier 'rc-snapshot',
        // which ends with '-SNAPSHOT' and also starts with 'rc'.
        return qualifier != null && (
            qualifier.toUpperCase().equals("SNAPSHOT") || qualifier.toUpperCase().endsWith("-SNAPSHOT")
        );
    }

    /**
     * Return the base version.
     * That is, this version without its qualifier.
     */
    public VersionNumber toBaseVersion() {
        if (unknown || qualifier == null) {
            return this;
        }
        // Re-parses the kept text in base-only mode, which stops after the numbers, so
        // '3.6.3-prerelease' yields '3.6.3'.
        return parser.parseBaseVersion(versionString);
    }

    public VersionNumber toMajorMinor() {
        if (unknown) {
            return this;
        }
        // Rebuilds the text from the numbers alone, dropping micro, patch and qualifier, so
        // '3.6.1-rc1' becomes '3.6'.
        return new VersionNumber(major, minor, 0, 0, null, String.format("%d.%d", major, minor), false);
    }

    public VersionNumber toMajorMinorMicro() {
        if (unknown) {
            return this;
        }
        return new VersionNumber(major, minor, micro, 0, null, String.format("%d.%d.%d", major, minor, micro), false);
    }

    /**
     * Check if this is a version that is at least the other version specified, using standard version comparison.
     */
    public boolean isAtLeast(VersionNumber version) {
        if (unknown) {
            return false;
        }
        if (major > version.major) {
            return true;
        } else if (major < version.major) {
            return false;
        }
        if (minor > version.minor) {
            return true;
        } else if (minor < version.minor) {
            return false;
        }
        if (micro > version.micro) {
            return true;
        } else if (micro < version.micro) {
            return false;
        }
        if (patch > version.patch) {
            // Qualifiers play no part here, so '1.0-rc1' is at least '1.0' even though
            // compareToVersion ranks it lower.
            return true;
        } else return patch >= version.patch;
    }

    /**
     * Check if this is a version that is at most the other version specified, using standard version comparison.
     */
    public boolean isAtMost(VersionNumber version) {
        if (unknown) {
            return false;
        }
        if (major < version.major) {
            return true;
        } else if (major > version.major) {
            return false;
        }
        if (minor < version.minor) {
            return true;
        } else if (minor > version.minor) {
            return false;
        }
        if (micro < version.micro) {
            return true;
        } else if (micro > version.micro) {
            return false;
        }
        if (patch < version.patch) {
            // Equal numbers give true whatever the qualifiers are, mirroring isAtLeast.
            return true;
        } else return patch <= version.patch;
    }

    public int compareToVersion(VersionNumber that) {
        if (this.major != that.major) {
            return Long.compare(this.major, that.major);
        }
        if (this.minor != that.minor) {
            return Long.compare(this.minor, that.minor);
        }
        if (this.micro != that.micro) {
            return Long.compare(this.micro, that.micro);
        }
        if (this.patch != that.patch) {
            return Long.compare(this.patch, that.patch);
        }

        if (this.qualifier == null) {
            // A version with no qualifier ranks higher, so '1.0' compares above '1.0-rc1'.
            return that.qualifier == null ? 0 : 1;
        }
        if (that.qualifier == null) {
            return -1;
        }
        // Qualifiers are compared as lowercase text, character by character, so 'rc10' sorts
        // before 'rc2'.
        return this.qualifier.toLowerCase().compareTo(that.qualifier.toLowerCase());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VersionNumber && compareToVersion((VersionNumber) other) == 0;
    }

    @Override
    public int hashCode() {
        // Each long is folded into an int by XOR-ing its two halves. The qualifier is hashed in
        // lowercase, so versions that are equal despite differing qualifier case share a hash.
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

    public static VersionNumber parse(String version) {
        return parser.parse(version);
    }

    @Override
    public int compareTo(Object o) {
        // Comparable is used raw here, so a non-VersionNumber argument throws ClassCastException
        // at the cast.
        return this.compareToVersion((VersionNumber) o);
    }

    private static final class VersionParser {
        private final int depth;

        private VersionParser(int depth) {
            this.depth = depth;
        }

        private VersionNumber parse(String versionString) {
            return parseInternal(versionString, false);
        }

        private VersionNumber parseBaseVersion(String versionString) {
            return parseInternal(versionString, true);
        }

        private VersionNumber parseInternal(String versionString, boolean baseVersionOnly) {
            // Null or empty input yields an unknown version that keeps the input as its text.
            if (versionString == null || versionString.length() == 0) {
                return unknownVersion(versionString);
            }

            VersionScanner scanner = new VersionScanner(versionString);
            long major;
            long minor;
            long micro;
            long patch;

            // A leading non-digit, as in 'v1.0', makes the whole string unknown.
            if (scanner.hasDigit()) {
                major = scanner.readNumber();
                minor = 0;
                micro = 0;
                patch = 0;
            } else {
                return unknownVersion(versionString);
            }

            // A dot counts only when a digit follows it, so '1.' keeps minor at 0 and leaves the
            // dot unread.
            if (scanner.isSeparatorThenDigit('.')) {
                scanner.advance();
                minor = scanner.readNumber();
                if (scanner.isSeparatorThenDigit('.')) {
                    scanner.advance();
                    micro = scanner.readNumber();
                    // The patch part may follow either '.' or '_', so '1.2.3_4' gives a patch of
                    // 4.
                    if (depth > 3 && scanner.isSeparatorThenDigit('.', '_')) {
                        scanner.advance();
                        patch = scanner.readNumber();
                    }
                }
            }

            // In base-only mode the text is cut at the scanner position, discarding whatever
            // follows the numbers.
            if (scanner.atEnd() || baseVersionOnly) {
                String base = versionString.substring(0, scanner.position);
                return new VersionNumber(major, minor, micro, patch, null, base, false);
            } else if (scanner.atQualifierSeparator()) {
                scanner.advance();
                return new VersionNumber(major, minor, micro, patch, scanner.readUntil('+'), versionString, false);
            } else {
                // Any other trailing text, such as the 'x' in '1.0x' or a lone final '-', gives no
                // qualifier but stays in the text.
                return new VersionNumber(major, minor, micro, patch, null, versionString, false);
            }
        }

        private static VersionNumber unknownVersion(String versionString) {
            return new VersionNumber(0, 0, 0, 0, null, versionString, true);
        }

        /**
         * Holds a cursor into the text. It starts at 0 and only moves forward, through advance and
         * readNumber.
         */
        private static final class VersionScanner {
            private final String text;
            private int position;

            private VersionScanner(String text) {
                this.text = text;
            }

            private boolean hasDigit() {
                return position < text.length() && Character.isDigit(text.charAt(position));
            }

            private boolean isSeparatorThenDigit(char... separator) {
                // A character must follow the separator, so a separator at the very end never
                // matches.
                return position < text.length() - 1
                    && matchesSeparator(separator)
                    && Character.isDigit(text.charAt(position + 1));
            }

            private boolean matchesSeparator(char... separator) {
                char current = text.charAt(position);
                for (char sep : separator) {
                    if (current == sep) {
                        return true;
                    }
                }
                return false;
            }

            private boolean atQualifierSeparator() {
                // At least one character must follow the separator, so the qualifier starts on a
                // character that exists.
                return position < text.length() - 1 && matchesSeparator('.', '-');
            }

            private long readNumber() {
                int start = position;
                while (hasDigit()) {
                    position++;
                }
                // Reads the whole run of digits. A run too large for a long makes Long.parseLong
                // throw NumberFormatException.
                return Long.parseLong(text.substring(start, position));
            }

            private boolean atEnd() {
                return position == text.length();
            }

            private void advance() {
                position++;
            }

            private String readUntil(char endToken) {
                if (position == text.length()) {
                    return null;
                }
                int nextBreak = position;
                // Stops at the first end token or at the end of the text. A '+' straight after the
                // separator yields an empty qualifier.
                while (nextBreak < text.length() && text.charAt(nextBreak) != endToken) {
                    nextBreak++;
                }
                return text.substring(position, nextBreak);
            }
        }
    }

}
