/*
 * Adds an optional displayName to the started-test data of MvnTestStarted_1_2 and passes the other
 * seven values straight to that class's constructor.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.maven.test.MvnTestType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.17", until = "1.17")
public class MvnTestStarted_1_3 extends MvnTestStarted_1_2 {
    public final String displayName;

    @JsonCreator
    public MvnTestStarted_1_3(long goalId, long id, String name, String className, Integer testSelectionReasonOrdinal, Long parent, MvnTestType_1 testType, String displayName) {
        super(goalId, id, name, className, testSelectionReasonOrdinal, parent, testType);
        // displayName is stored without a check and may be null.
        this.displayName = displayName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        MvnTestStarted_1_3 that = (MvnTestStarted_1_3) o;
        // Runs the full chain of parent checks first, then compares displayName with
        // Objects.equals, so two nulls match.
        return Objects.equals(displayName, that.displayName);
    }

    @Override
    public int hashCode() {
        // Written out by hand as 31 * parentHash + displayNameHash, with 0 for a null name. For
        // example, a parent hash of 7 and a null displayName give 217.
        int result = super.hashCode();
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MvnTestStarted_1_3{" +
            "goalId=" + goalId +
            ", id=" + id +
            ", name='" + name + '\'' +
            ", className='" + className + '\'' +
            ", testSelectionReasonOrdinal=" + testSelectionReasonOrdinal + '\'' +
            ", parent=" + parent + '\'' +
            ", testType=" + testType +
            ", displayName='" + displayName + '\'' +
            '}';
    }
}
