/*
 * Base class for typed versions that wrap a VersionNumber. Queries, ordering, equality, hashing
 * and JSON output all delegate to the wrapped number. The self type T limits isAtLeast and
 * compareTo to versions of the same concrete kind.
 */
package com.torronix.enterprise.version;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;

import java.util.regex.Pattern;

public abstract class AbstractVersion<T extends AbstractVersion<T>> implements Comparable<T> {

    protected final VersionNumber number;

    private final Pattern pattern;

    protected AbstractVersion(VersionNumber number, Pattern pattern) {
        this.number = number;
        this.pattern = pattern;
    }

    public boolean isReleaseCandidate() {
        return number.isReleaseCandidate();
    }

    public boolean isFinal() {
        return number.isFinal();
    }

    public boolean isAtLeast(T version) {
        return number.isAtLeast(version.number);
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

    /**
     * Jackson writes the version as this plain string, such as "3.6.3", rather than as an object.
     */
    @JsonValue
    public String asString() {
        return number.asString();
    }

    @Override
    public int compareTo(T o) {
        return number.compareToVersion(o.number);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes makes two different subclasses unequal, even when they wrap equal
        // numbers.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AbstractVersion that = (AbstractVersion) o;
        return number.equals(that.number);
    }

    @Override
    public int hashCode() {
        return number.hashCode();
    }
}
