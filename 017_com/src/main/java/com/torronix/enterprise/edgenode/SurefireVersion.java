/*
 * Represents a version as a parsed SemanticVersion, ordered by number under
 * SemanticVersion.VERSION_ORDER and then by qualifier under QualifierOrdering. Each compareWith
 * overload coerces its argument into a SurefireVersion first, and the boolean helpers and
 * VersionedValue overrides all reduce to that comparison's sign. getPluginClassName uses this
 * ordering to choose between two class names around SUREFIRE_3_5_0.
 */
package com.torronix.enterprise.edgenode;

import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;

public class SurefireVersion extends VersionedValue {

    /**
     * The qualifier breaks a tie only when the numbers compare equal, and a null qualifier sorts
     * after any non-null one.
     */
    private static final Comparator<SurefireVersion> COMPARATOR = Comparator.comparing(SurefireVersion::getNumber, SemanticVersion.VERSION_ORDER)
        .thenComparing(VersionedValue::getQualifier, QualifierOrdering::compare);

    /**
     * parse and create give equivalent results, and each call builds a new instance rather than
     * reusing one.
     */
    public static SurefireVersion parse(String version) {
        return of(SemanticVersion.parse(version));
    }

    public static SurefireVersion of(SemanticVersion versionNumber) {
        return new SurefireVersion(versionNumber);
    }

    public static SurefireVersion create(String version) {
        return new SurefireVersion(SemanticVersion.parse(version));
    }

    /**
     * Hands the base class QualifierOrdering.VERSION_PATTERN along with the parsed number.
     */
    private SurefireVersion(SemanticVersion versionNumber) {
        super(versionNumber, QualifierOrdering.VERSION_PATTERN);
    }

    /**
     * Exists so COMPARATOR can reach the inherited number field through a method reference.
     */
    private SemanticVersion getNumber() {
        return number;
    }

    /**
     * Never returns null: when asString gives null, the result is an empty string.
     */
    @Override
    public String toString() {
        return Optional.ofNullable(asString()).orElse("");
    }

    public int compareWith(SurefireVersion other) {
        return COMPARATOR.compare(this, coerce(other));
    }

    /**
     * Converts through text, so requireNonNull throws NullPointerException if asString returns
     * null.
     */
    public int compareWith(GradleVersion other) {
        return compareWith(Objects.requireNonNull(other.asString()));
    }

    public int compareWith(String other) {
        return COMPARATOR.compare(this, coerce(other));
    }

    public int compareWith(SemanticVersion other) {
        return COMPARATOR.compare(this, coerce(other));
    }

    /**
     * atLeast, atMost, before and after test the sign of compareWith: at least zero, at most zero,
     * below zero and above zero.
     */
    public boolean atLeast(SurefireVersion version) {
        return compareWith(version) >= 0;
    }

    public boolean atMost(SurefireVersion version) {
        return compareWith(version) <= 0;
    }

    public boolean before(SurefireVersion baseline) {
        return compareWith(baseline) < 0;
    }

    public boolean after(SurefireVersion baseline) {
        return compareWith(baseline) > 0;
    }

    /**
     * Wraps the result of toBaseVersion in a new SurefireVersion so it compares by the same rules;
     * upperBound does the same with toMinorVersion.
     */
    public SurefireVersion lowerBound() {
        return of(getNumber().toBaseVersion());
    }

    public SurefireVersion upperBound() {
        return of(getNumber().toMinorVersion());
    }

    /**
     * Returns a SurefireVersion unchanged, wraps a SemanticVersion, parses a String, and rejects
     * any other type with IllegalArgumentException.
     */
    private static SurefireVersion coerce(Object other) {
        if (other instanceof SurefireVersion) {
            return (SurefireVersion) other;
        } else if (other instanceof SemanticVersion) {
            return of((SemanticVersion) other);
        } else if (other instanceof String) {
            return parse((String) other);
        } else {
            throw new IllegalArgumentException("Can't compare " + other.getClass().getSimpleName() + " with " + SurefireVersion.class.getSimpleName());
        }
    }

    /**
     * Returns the first class name for versions that compareWith places before SUREFIRE_3_5_0, and
     * the second for 3.5.0 itself and anything sorting after it.
     */
    public String getPluginClassName() {
        return before(SurefireVersions.SUREFIRE_3_5_0) ? "org.apache.maven.plugin.surefire.SurefirePlugin"
                                                       : "org.apache.maven.plugin.surefire.SurefireMojo";
    }

    /**
     * Because of the cast, a VersionedValue of another subclass, such as a GradleVersion, throws
     * ClassCastException here and in the overrides below.
     */
    @Override
    public int compareTo(VersionedValue other) {
        return compareWith((SurefireVersion) other);
    }

    @Override
    public boolean isNewerThan(VersionedValue baseline) {
        return after((SurefireVersion) baseline);
    }

    @Override
    public boolean isOlderThan(VersionedValue baseline) {
        return before((SurefireVersion) baseline);
    }

    @Override
    public boolean isAtMost(VersionedValue version) {
        return atMost((SurefireVersion) version);
    }

    @Override
    public boolean isAtLeast(VersionedValue version) {
        return atLeast((SurefireVersion) version);
    }
}
