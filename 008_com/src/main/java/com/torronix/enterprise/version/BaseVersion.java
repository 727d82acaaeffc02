/*
 * Gives typed version classes one base that wraps a parsed VersionNumber and a regex pattern.
 * Queries, component getters, ordering, equality and hashing all forward to the wrapped number,
 * and isValid is the only user of the pattern. The self-referential type parameter limits
 * isAtLeast, isAtMost and compareTo to versions of the same subclass. asString is the JSON value,
 * so a version serializes as its text.
 */
package com.torronix.enterprise.version;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;

import java.util.regex.Pattern;

/**
 * Base class for strongly typed Gradle Enterprise versions.
 */
public abstract class BaseVersion<T extends BaseVersion<T>> implements Comparable<T> {

    protected final VersionNumber number;
    private final Pattern pattern;

    protected BaseVersion(VersionNumber number, Pattern pattern) {
        this.number = number;
        this.pattern = pattern;
    }

    /**
     * Is this a known version that matches the expected pattern?
     */
    public boolean isValid() {
        // An unknown version fails before the pattern is tried. A known version must then match
        // the pattern against its whole text, because matches anchors both ends.
        return !number.isUnknown() && pattern.matcher(asString()).matches();
    }

    /**
     * @see VersionNumber#isReleaseCandidate()
     */
    public boolean isReleaseCandidate() {
        return number.isReleaseCandidate();
    }

    /**
     * @see VersionNumber#isFinal()
     */
    public boolean isFinal() {
        return number.isFinal();
    }

    /**
     * @see VersionNumber#isSnapshot()
     */
    public boolean isSnapshot() {
        return number.isSnapshot();
    }

    /**
     * @see VersionNumber#isAtLeast(VersionNumber)
     */
    public boolean isAtLeast(T ref) {
        return number.isAtLeast(ref.number);
    }

    /**
     * @see VersionNumber#isAtMost(VersionNumber)
     */
    public boolean isAtMost(T ref) {
        return number.isAtMost(ref.number);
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

    @JsonValue
    public String asString() {
        return number.asString();
    }

    @Override
    public int compareTo(T that) {
        return this.number.compareToVersion(that.number);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because exact classes are compared, two different subclasses wrapping the same number
        // are not equal. hashCode uses the number alone, which stays consistent with that.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BaseVersion<?> that = (BaseVersion<?>) o;

        return number.equals(that.number);
    }

    @Override
    public int hashCode() {
        return number.hashCode();
    }

}
