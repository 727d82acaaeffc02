/*
 * Wraps a parsed Version together with a Pattern passed in through the constructor. Comparisons,
 * component getters and JSON serialisation delegate to the wrapped Version, and isValid also
 * requires the version text to match the pattern. The self-referencing type parameter restricts
 * the typed comparison methods to versions of the same subclass.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.version;

import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.nullability.Nullable;

import java.util.Objects;
import java.util.regex.Pattern;

public abstract class AbstractVersion<T extends AbstractVersion<T>> implements Comparable {

    protected final Version version;

    private final Pattern pattern;

    protected AbstractVersion(Version version, Pattern pattern) {
        this.version = version;
        this.pattern = pattern;
    }

    public boolean isValid() {
        // Checks for unknown first, so requireNonNull only ever sees text from a successfully
        // parsed version.
        return !version.isUnknown() && pattern.matcher(Objects.requireNonNull(getVersionString())).matches();
    }

    public boolean hasQualifier() {
        return version.hasQualifier();
    }

    public boolean isRelease() {
        return version.isRelease();
    }

    public boolean isSnapshot() {
        return version.isSnapshot();
    }

    public boolean isAtLeast(T other) {
        return version.isAtLeast(other.version);
    }

    public boolean isAtMost(T other) {
        return version.isAtMost(other.version);
    }

    public boolean isBefore(T other) {
        return version.isBefore(other.version);
    }

    public boolean isMajorBelow(int major) {
        return getMajor() < major;
    }

    public boolean isAfter(T other) {
        return version.isAfter(other.version);
    }

    public boolean isMajorAbove(int major) {
        return getMajor() > major;
    }

    /**
     * A half-open range: with bounds 2.0 and 3.0, both 2.0 and 2.5 are inside and 3.0 is not.
     * Qualifiers are ignored, so 3.0-rc1 is outside as well, and an unknown version is never
     * inside because isAtLeast returns false for it.
     */
    public boolean isInRange(T versionFromIncluding, T versionToExcluding) {
        return isAtLeast(versionFromIncluding) && isBefore(versionToExcluding);
    }

    public long getMajor() {
        return version.getMajor();
    }

    public long getMinor() {
        return version.getMinor();
    }

    public long getMicro() {
        return version.getMicro();
    }

    public long getPatch() {
        return version.getPatch();
    }

    @Nullable
    public String getQualifier() {
        return version.getQualifier();
    }

    @JsonValue
    @Nullable
    public String getVersionString() {
        return version.getVersionString();
    }

    /**
     * Unlike isAtLeast and the related methods, this ordering breaks ties on the qualifier, so 1.0
     * ranks above 1.0-rc1.
     */
    public int compareVersion(T o) {
        return version.compareTo(o.version);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality requires the same concrete subclass, so two subclasses wrapping equal versions
        // are not equal.
        if (o == null || getClass() != o.getClass()) return false;

        AbstractVersion that = (AbstractVersion) o;

        return version.equals(that.version);
    }

    @Override
    public int hashCode() {
        return version.hashCode();
    }

    public boolean isUnknown() {
        return version.isUnknown();
    }

    @Override
    public int compareTo(Object o) {
        // Unchecked cast: an argument that is not an AbstractVersion fails with a
        // ClassCastException.
        return compareVersion((T) o);
    }
}
