/*
 * Adds an optional parent id and a required testType, checked through checkNotNull, to the
 * started-test data, extending equality, hashing and printing from MvnTestStarted_1_1.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.test.MvnTestType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.16", until = "1.16")
public class MvnTestStarted_1_2 extends MvnTestStarted_1_1 {
    /**
     * A boxed Long with no null check. null is accepted and compared with Objects.equals.
     */
    public final Long parent;
    public final MvnTestType_1 testType;

    @JsonCreator
    public MvnTestStarted_1_2(@HashId long goalId, @HashId long id, String name, String className, Integer testSelectionReasonOrdinal, Long parent, MvnTestType_1 testType) {
        // The superclass constructor stores and checks the inherited fields first, so testType is
        // checked only after name and className.
        super(goalId, id, name, className, testSelectionReasonOrdinal);
        this.parent = parent;
        this.testType = Preconditions.checkNotNull(testType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        MvnTestStarted_1_2 that = (MvnTestStarted_1_2) o;
        // testType is compared with ==, by identity, after super.equals has covered all five
        // inherited fields.
        return Objects.equals(parent, that.parent) && testType == that.testType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), parent, testType);
    }

    @Override
    public String toString() {
        return "MvnTestStarted_1_2{" +
            "goalId=" + goalId +
            ", id=" + id +
            ", name='" + name + '\'' +
            ", className='" + className + '\'' +
            ", testSelectionReasonOrdinal=" + testSelectionReasonOrdinal + '\'' +
            ", parent=" + parent + '\'' +
            ", testType=" + testType +
            '}';
    }
}
