/*
 * Event record that refers to a failure by failureId instead of carrying the tree. It passes null
 * as failure to BuildFinished_1_0 on every construction, and failureId itself is unchecked, so it
 * may be null.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.14")
public class BuildFinished_1_1 extends BuildFinished_1_0 {

    public final Long failureId;

    @JsonCreator
    public BuildFinished_1_1(@HashId Long failureId) {
        super(null);
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The inherited failure is null on both sides, so this step passes and equality rests on
        // failureId alone.
        if (!super.equals(o)) {
            return false;
        }
        BuildFinished_1_1 that = (BuildFinished_1_1) o;
        return Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        // With failureId null this becomes Objects.hash(31, null), which is 1922.
        return Objects.hash(super.hashCode(), failureId);
    }

    @Override
    public String toString() {
        return "BuildFinished_1_1{"
            + "failureId=" + failureId
            + ", failure=" + failure
            + '}';
    }
}
