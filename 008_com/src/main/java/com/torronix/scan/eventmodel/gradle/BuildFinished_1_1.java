/*
 * Later build-finished event that refers to the failure by a nullable id instead of embedding the
 * tree. The constructor always passes null to the parent, so the inherited failure field is null
 * in every instance, and equality, hashing and the useful part of toString reduce to failureId.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.14")
public class BuildFinished_1_1 extends BuildFinished_1_0 {

    @Nullable
    public final Long failureId;

    @JsonCreator
    public BuildFinished_1_1(
        @Nullable
        @HashId Long failureId
    ) {
        super(null);
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent check compares two null failures, so it always passes between instances of
        // this class and leaves the decision to failureId.
        if (!super.equals(o)) return false;

        BuildFinished_1_1 that = (BuildFinished_1_1) o;

        return failureId != null ? failureId.equals(that.failureId) : that.failureId == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With failureId 5, super.hashCode() is 0 and the result is 31 * 0 + 5 = 5. A null
        // failureId gives 0.
        result = 31 * result + (failureId != null ? failureId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BuildFinished_1_1{"
            + "failureId=" + failureId
            + ", failure=" + failure
            + '}';
    }

}
