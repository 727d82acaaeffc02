/*
 * Represents a version as a parsed SemanticVersion. Versions are ordered first by number under
 * SemanticVersion.VERSION_ORDER, then by qualifier under QualifierOrdering. Each compareWith
 * overload first coerces its argument into a GradleVersion. atLeast, atMost, before, after and the
 * VersionedValue overrides all reduce to the sign of that comparison. A SurefireVersion is
 * compared by parsing its asString text.
 */
package com.torronix.enterprise.edgenode;

import java.util.Comparator;
import java.util.Objects;

public class GradleVersion extends VersionedValue {

    /**
     * The qualifier breaks a tie only when the numbers compare equal, and QualifierOrdering puts a
     * null qualifier after any non-null one.
     */
    private static final Comparator<GradleVersion> COMPARATOR = Comparator.comparing(GradleVersion::getNumber, SemanticVersion.VERSION_ORDER)
            .thenComparing(VersionedValue::getQualifier, QualifierOrdering::compare);

    /**
     * parse and create give equivalent results, and each call builds a new instance rather than
     * reusing one.
     */
    public static GradleVersion parse(String version) {
        return of(SemanticVersion.parse(version));
    }

    public static GradleVersion of(SemanticVersion versionNumber) {
        return new GradleVersion(versionNumber);
    }

    public static GradleVersion create(String version) {
        return new GradleVersion(SemanticVersion.parse(version));
    }

    /**
     * Hands the base class QualifierOrdering.VERSION_PATTERN along with the parsed number.
     */
    private GradleVersion(SemanticVersion versionNumber) {
        super(versionNumber, QualifierOrdering.VERSION_PATTERN);
    }

    /**
     * Exists so COMPARATOR can reach the inherited number field through a method reference.
     */
    private SemanticVersion getNumber() {
        return number;
    }

    public int compareWith(GradleVersion other) {
        return COMPARATOR.compare(this, coerce(other));
    }

    /**
     * Converts through text, so requireNonNull throws NullPointerException if asString returns
     * null.
     */
    public int compareWith(SurefireVersion other) {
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
    public boolean atLeast(GradleVersion version) {
        return compareWith(version) >= 0;
    }

    public boolean atMost(GradleVersion version) {
        return compareWith(version) <= 0;
    }

    public boolean before(GradleVersion baseline) {
        return compareWith(baseline) < 0;
    }

    public boolean after(GradleVersion baseline) {
        return compareWith(baseline) > 0;
    }

    /**
     * Wraps the result of toBaseVersion in a new GradleVersion so it compares by the same rules;
     * upperBound does the same with toMinorVersion.
     */
    public GradleVersion lowerBound() {
        return of(getNumber().toBaseVersion());
    }

    public GradleVersion upperBound() {
        return of(getNumber().toMinorVersion());
    }

    /**
     * Returns a GradleVersion unchanged, wraps a SemanticVersion, parses a String, and rejects any
     * other type with IllegalArgumentException.
     */
    private static GradleVersion coerce(Object other) {
        if (other instanceof GradleVersion) {
            return (GradleVersion) other;
        } else if (other instanceof SemanticVersion) {
            return of((SemanticVersion) other);
        } else if (other instanceof String) {
            return parse((String) other);
        } else {
            throw new IllegalArgumentException("Can't compare " + other.getClass().getSimpleName() + " with " + GradleVersion.class.getSimpleName());
        }
    }

    /**
     * Because of the cast, a VersionedValue of another subclass, such as a SurefireVersion, throws
     * ClassCastException here and in the overrides below.
     */
    @Override
    public int compareTo(VersionedValue other) {
        return compareWith((GradleVersion) other);
    }

    @Override
    public boolean isNewerThan(VersionedValue baseline) {
        return after((GradleVersion) baseline);
    }

    @Override
    public boolean isOlderThan(VersionedValue baseline) {
        return before((GradleVersion) baseline);
    }

    @Override
    public boolean isAtMost(VersionedValue version) {
        return atMost((GradleVersion) version);
    }

    @Override
    public boolean isAtLeast(VersionedValue version) {
        return atLeast((GradleVersion) version);
    }
}
