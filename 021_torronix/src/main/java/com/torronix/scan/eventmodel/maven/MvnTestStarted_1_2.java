/*
 * Extends the 1.1 test-started event with an optional parent identifier and a test type. The first
 * five constructor arguments go to the parent constructor. equals and hashCode first defer to the
 * parent's versions, then take the two new fields into account.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.test.MvnTestType_1;

import java.util.Objects;

@MavenVersion
@MavenExtensionVersion
public class MvnTestStarted_1_2 extends MvnTestStarted_1_1 {
    @Nullable
    public final Long parent;
    public final MvnTestType_1 testType;

    @JsonCreator
    public MvnTestStarted_1_2(
        @HashId long goalId,
        @HashId long id,
        String name,
        String className,
        @Nullable Integer testSelectionReasonOrdinal,
        @Nullable Long parent,
        MvnTestType_1 testType
    ) {
        // Passes the five inherited values up before assigning the two fields this class adds.
        super(goalId, id, name, className, testSelectionReasonOrdinal);
        this.parent = parent;
        this.testType = testType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // This getClass check guarantees that the cast below succeeds, whatever super.equals
        // itself compares.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        MvnTestStarted_1_2 that = (MvnTestStarted_1_2) o;
        // parent is compared null-safely through Objects.equals, and testType by reference.
        return Objects.equals(this.parent, that.parent) && this.testType == that.testType;
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash so the inherited fields still contribute, then mixes in
        // parent, which adds 0 when null, and testType with multiplier 31.
        int result = super.hashCode();
        result = 31 * result + (parent != null ? parent.hashCode() : 0);
        result = 31 * result + testType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // goalId, id, name, className and testSelectionReasonOrdinal are read from fields
        // inherited from the parent class.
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
