/*
 * Wraps a Version as an API version that must match a semantic-version pattern and fit in 64
 * characters, and orders such versions. parse is the entry point, including for JSON, and never
 * lets a NumberFormatException escape. compareApi holds the ordering: validity first, then the
 * four numeric fields from AbstractVersion, then the qualifier by dotted identifiers. The
 * before/after helpers and the AbstractVersion overrides all go through compareApi, and equals and
 * hashCode use the same six values.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.regex.Pattern;

@SuppressFBWarnings(
    value = "REDOS",
    justification =
        "PATTERN is the official semver.org pattern. Each repeated segment is delimited by a "
            + "literal '.' or '+' that the segment's own character class excludes, so the inner "
            + "and outer quantifiers can never re-partition the same substring two ways; "
            + "matching is linear in input length.")
public final class ApiVersion2 extends AbstractVersion {

    /**
     * Semantic-version grammar passed to the AbstractVersion constructor: three numeric parts
     * without leading zeros, an optional '-' pre-release of dotted identifiers, and an optional
     * '+' build suffix.
     */
    private static final Pattern SEMVER_PATTERN =
        Pattern.compile(
            "(?:0|[1-9]\\d*)\\.(?:0|[1-9]\\d*)\\.(?:0|[1-9]\\d*)"
                + "(?:-(?:0|[1-9]\\d*|\\d*[A-Za-z-][0-9A-Za-z-]*)"
                + "(?:\\.(?:0|[1-9]\\d*|\\d*[A-Za-z-][0-9A-Za-z-]*))*)?"
                + "(?:\\+[0-9A-Za-z-]+(?:\\.[0-9A-Za-z-]+)*)?");

    /** Upper bound on the length of a valid API version string. */
    private static final int MAX_LENGTH = 64;

    @JsonCreator
    public static ApiVersion2 parse(@Nullable final String version) {
        try {
            // If Version.parse throws NumberFormatException, the input is dropped and the wrapper
            // is built from Version.parse(null), so a malformed number yields an instance rather
            // than an exception.
            return new ApiVersion2(Version.parse(version));
        } catch (final NumberFormatException e) {
            return new ApiVersion2(Version.parse(null));
        }
    }

    private ApiVersion2(final Version number) {
        super(number, SEMVER_PATTERN);
    }

    @Override
    public boolean isValid() {
        final String s = asString();
        // The null check guards the length check, and the length check short-circuits before the
        // inherited check, so a 65-character string is invalid without further matching.
        return s != null && s.length() <= MAX_LENGTH && super.isValid();
    }

    public ApiVersion2 requireValid() {
        if (!isValid()) {
            throw new IllegalStateException(
                "Version " + asString() + " is not a valid API version");
        }
        return this;
    }

    public boolean isBefore(final ApiVersion2 o) {
        return compareApi(o) < 0;
    }

    public boolean isAfter(final ApiVersion2 o) {
        return compareApi(o) > 0;
    }

    public boolean isNotBefore(final ApiVersion2 o) {
        return compareApi(o) >= 0;
    }

    public boolean isNotAfter(final ApiVersion2 o) {
        return compareApi(o) <= 0;
    }

    /**
     * Compares qualifiers identifier by identifier, and the first unequal pair decides; if one is
     * a prefix of the other, the one with more identifiers ranks higher, so 'alpha' < 'alpha.1'.
     */
    private static int compareDotted(final String a, final String b) {
        // A limit of -1 keeps trailing empty identifiers, so 'rc.' splits into 'rc' and '' instead
        // of just 'rc'.
        final String[] ap = a.split("\\.", -1);
        final String[] bp = b.split("\\.", -1);
        for (int i = 0, n = Math.min(ap.length, bp.length); i < n; i++) {
            final int cmp = compareIdentifier(ap[i], bp[i]);
            if (cmp != 0) {
                return cmp;
            }
        }
        return Integer.compare(ap.length, bp.length);
    }

    private static int compareIdentifier(final String a, final String b) {
        final boolean an = isNumeric(a);
        final boolean bn = isNumeric(b);
        if (an && bn) {
            // Digit strings compare by length first and then lexically, which gives numeric order
            // without parsing: '9' against '10' returns -1 from the lengths alone.
            if (a.length() != b.length()) {
                return Integer.compare(a.length(), b.length());
            }
            return a.compareTo(b);
        }
        // A numeric identifier ranks below any non-numeric one.
        if (an) {
            return -1;
        }
        if (bn) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static boolean isNumeric(final String token) {
        for (int i = 0; i < token.length(); i++) {
            if (!Character.isDigit(token.charAt(i))) {
                return false;
            }
        }
        // An empty token, such as the middle of 'a..b', counts as non-numeric.
        return !token.isEmpty();
    }

    public int compareApi(final ApiVersion2 o) {
        // Invalid versions sort below valid ones, because Boolean.compare puts false before true;
        // the numeric fields matter only when both sides have the same validity.
        int cmp = Boolean.compare(isValid(), o.isValid());
        if (cmp != 0) {
            return cmp;
        }
        cmp = Long.compare(getMajor(), o.getMajor());
        if (cmp != 0) {
            return cmp;
        }
        cmp = Long.compare(getMinor(), o.getMinor());
        if (cmp != 0) {
            return cmp;
        }
        cmp = Long.compare(getMicro(), o.getMicro());
        if (cmp != 0) {
            return cmp;
        }
        cmp = Long.compare(getPatch(), o.getPatch());
        if (cmp != 0) {
            return cmp;
        }
        final String q1 = getQualifier();
        final String q2 = o.getQualifier();
        // A version without a qualifier ranks above one with a qualifier
        if (q1 == null) {
            return q2 == null ? 0 : 1;
        } else if (q2 == null) {
            return -1;
        } else {
            return compareDotted(q1, q2);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ApiVersion2)) {
            return false;
        }
        final ApiVersion2 ags1 = (ApiVersion2) o;
        // Equality agrees with compareApi returning 0, because compareDotted returns 0 only for
        // identical qualifier strings.
        return isValid() == ags1.isValid()
            && getMajor() == ags1.getMajor()
            && getMinor() == ags1.getMinor()
            && getMicro() == ags1.getMicro()
            && getPatch() == ags1.getPatch()
            && Objects.equals(getQualifier(), ags1.getQualifier());
    }

    @Override
    public int hashCode() {
        return Objects.hash(isValid(), getMajor(), getMinor(), getMicro(), getPatch(), getQualifier());
    }

    @Override
    public String toString() {
        final String s = super.asString();
        return s != null ? s : "<unknown api version>";
    }

    // AbstractVersion overrides: each casts the argument to ApiVersion2 and delegates to the
    // typed method above.

    @Override
    public int compareTo(final AbstractVersion o) {
        // Each override casts, so an argument of another AbstractVersion subtype throws
        // ClassCastException.
        return compareApi((ApiVersion2) o);
    }

    @Override
    public boolean isNewerThan(final AbstractVersion o) {
        return isAfter((ApiVersion2) o);
    }

    @Override
    public boolean isOlderThan(final AbstractVersion o) {
        return isBefore((ApiVersion2) o);
    }

    @Override
    public boolean isAtMost(final AbstractVersion o) {
        return isNotAfter((ApiVersion2) o);
    }

    @Override
    public boolean isAtLeast(final AbstractVersion o) {
        return isNotBefore((ApiVersion2) o);
    }

    @Override
    public int compareTo(final Object o) {
        return compareApi((ApiVersion2) o);
    }
}
