/*
 * Wraps a parsed VersionNumber together with a per-subclass validity pattern, and forwards
 * queries, comparisons and JSON serialization to it. The self-typed parameter T limits comparisons
 * to versions of the same subclass. Subclasses supply both the number and the pattern through the
 * protected constructor.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Objects;
import java.util.regex.Pattern;

public abstract class AbstractVersion<T extends AbstractVersion<T>> implements Comparable<T> {

    protected final VersionNumber number;

    private final Pattern validityPattern;

    protected AbstractVersion(VersionNumber number, Pattern pattern) {
        this.number = number;
        this.validityPattern = pattern;
    }

    public boolean isValid() {
        // The unknown check runs first, so requireNonNull is only reached for parsed versions. The
        // whole version string, qualifier included, must match the pattern.
        return !number.isUnknown() && validityPattern.matcher(Objects.requireNonNull(asString())).matches();
    }

    public boolean isReleaseCandidate() {
        return number.isReleaseCandidate();
    }

    public boolean isFinal() {
        return number.isFinal();
    }

    public boolean isSnapshot() {
        return number.isSnapshot();
    }

    public boolean isAtLeast(T version) {
        return number.isAtLeast(version.number);
    }

    public boolean isAtMost(T version) {
        return number.isAtMost(version.number);
    }

    public boolean isOlderThan(T baseline) {
        return number.isOlderThan(baseline.number);
    }

    /**
     * Compares only the major part, so 3.9 is not older than 3.
     */
    public boolean isOlderThan(int major) {
        return getMajor() < major;
    }

    public boolean isNewerThan(T baseline) {
        return number.isNewerThan(baseline.number);
    }

    public boolean isNewerThan(int major) {
        return getMajor() > major;
    }

    /**
     * The range is half-open: with bounds 2.0 and 3.0, both 2.0 and 2.9 are inside but 3.0 is not.
     * Qualifiers play no part, and an unknown version is never in range.
     */
    public boolean isInRange(T versionFromIncluding, T versionToExcluding) {
        return isAtLeast(versionFromIncluding) && isOlderThan(versionToExcluding);
    }

    public long getMajor() {
        return number.getMajor();
    }

    public long getMinor() {
        return number.getMinor();
    }

    public long getMicro() {
        return number.getMicro();
    }

    public long getPatch() {
        return number.getPatch();
    }

    public @Nullable String getQualifier() {
        return number.getQualifier();
    }

    @JsonValue
    public @Nullable String asString() {
        // Jackson writes the version as this string, which is null for an unknown version parsed
        // from null.
        return number.getVersionString();
    }

    @Override
    public int compareTo(T o) {
        return number.compareTo(o.number);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes must match exactly, two different subclasses holding equal numbers are
        // never equal.
        if (o == null || getClass() != o.getClass()) return false;
        AbstractVersion<?> that = (AbstractVersion<?>) o;
        return number.equals(that.number);
    }

    @Override
    public int hashCode() {
        return number.hashCode();
    }

    public boolean isUnknown() {
        return number.isUnknown();
    }
}
