/*
 * Adds a nullable Integer testSelectionReasonOrdinal to the started-test data and folds it into
 * equality, hashing and printing after the parent's fields.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.14", until = "1.15")
public class MvnTestStarted_1_1 extends MvnTestStarted_1_0 {
    /**
     * No null check is applied, so null is a valid value; Objects.equals and Objects.hash handle
     * it.
     */
    public final Integer testSelectionReasonOrdinal;

    @JsonCreator
    public MvnTestStarted_1_1(@HashId long goalId, @HashId long id, String name, String className, Integer testSelectionReasonOrdinal) {
        super(goalId, id, name, className);
        this.testSelectionReasonOrdinal = testSelectionReasonOrdinal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent's equals checks the class, goalId, id, name and className, and the ordinal is
        // compared only if all of those pass.
        if (!super.equals(o)) return false;
        MvnTestStarted_1_1 that = (MvnTestStarted_1_1) o;
        return Objects.equals(testSelectionReasonOrdinal, that.testSelectionReasonOrdinal);
    }

    @Override
    public int hashCode() {
        // Combines the parent hash with the ordinal; a null ordinal contributes 0.
        return Objects.hash(super.hashCode(), testSelectionReasonOrdinal);
    }

    @Override
    public String toString() {
        return "MvnTestStarted_1_1{" +
            "goalId=" + goalId +
            ", id=" + id +
            ", name='" + name + '\'' +
            ", className='" + className + '\'' +
            ", testSelectionReasonOrdinal=" + testSelectionReasonOrdinal +
            '}';
    }
}
