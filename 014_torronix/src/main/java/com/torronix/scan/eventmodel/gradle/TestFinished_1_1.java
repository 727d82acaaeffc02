/*
 * Replaces the embedded exception tree of TestFinished_1_0 with a failureId reference. The
 * constructor always passes null as the inherited failure and keeps the id in its own field.
 * equals and hashCode reuse the superclass result, where failure is null on both sides, and then
 * add failureId.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.5")
@PluginVersion(since = "1.14")
public class TestFinished_1_1 extends TestFinished_1_0 {

    /**
     * Nullable Long filled from a HashId-marked parameter; null leaves the event with no failure
     * reference.
     */
    public final Long failureId;

    @JsonCreator
    public TestFinished_1_1(@HashId long task, @HashId long id, boolean failed, boolean skipped, @HashId Long failureId) {
        super(task, id, failed, skipped, null);
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TestFinished_1_1 that = (TestFinished_1_1) o;
        return Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), failureId);
    }

    @Override
    public String toString() {
        return "TestFinished_1_1{" +
                "failureId=" + failureId +
                ", task=" + task +
                ", id=" + id +
                ", failed=" + failed +
                ", skipped=" + skipped +
                ", failure=" + failure +
                '}';
    }
}
