/*
 * Records the end of a test as an immutable EventData value: the owning task id, the test id,
 * failed and skipped flags, and an optional ExceptionTree_1_0 failure. Jackson builds it through
 * the JsonCreator constructor. equals compares all five fields, using Objects.equals for failure
 * so two null failures match, and hashCode hashes the same five fields, so equal events share a
 * hash.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.5")
@PluginVersion(since = "1.0", until = "1.13")
public class TestFinished_1_0 implements EventData {

    public final long task;
    public final long id;
    public final boolean failed;
    public final boolean skipped;
    public final ExceptionTree_1_0 failure;

    /**
     * task and id both carry the HashId marker, and failure is stored exactly as given, with no
     * null check.
     */
    @JsonCreator
    public TestFinished_1_0(@HashId long task, @HashId long id, boolean failed, boolean skipped, ExceptionTree_1_0 failure) {
        this.task = task;
        this.id = id;
        this.failed = failed;
        this.skipped = skipped;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TestFinished_1_0 that = (TestFinished_1_0) o;
        return task == that.task &&
                id == that.id &&
                failed == that.failed &&
                skipped == that.skipped &&
                Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(task, id, failed, skipped, failure);
    }

    @Override
    public String toString() {
        return "TestFinished_1_0{" +
                "task=" + task +
                ", id=" + id +
                ", failed=" + failed +
                ", skipped=" + skipped +
                ", failure=" + failure +
                '}';
    }
}
