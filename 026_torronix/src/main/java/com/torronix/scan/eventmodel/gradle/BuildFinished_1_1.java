/*
 * Extends BuildFinished_1_0 with a nullable failureId, passing null as the parent's single
 * constructor argument, and overrides equals and hashCode so they include failureId on top of the
 * parent's result.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildFinished_1_1 extends BuildFinished_1_0 {

    @Nullable
    public final Long failureId;

    @JsonCreator
    public BuildFinished_1_1(@Nullable @HashId Long failureId) {
        super(null);
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the exact classes are compared, a BuildFinished_1_1 never equals an instance of
        // its parent or of a subclass.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        BuildFinished_1_1 that = (BuildFinished_1_1) o;

        return failureId != null ? failureId.equals(that.failureId) : that.failureId == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // This uses the usual multiply-by-31 combination. With failureId null the added term is 0,
        // so the result is 31 times the parent's hash.
        result = 31 * result + (failureId != null ? failureId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BuildFinished_1_1{" +
            "failureId=" + failureId +
            ", failure=" + failure +
            '}';
    }
}
