/*
 * Event data reporting that a test executor was released. It is identified only by a goal
 * execution id and an executor id, both HashId-annotated longs as in MvnTestExecutorAssigned_1_0.
 * Jackson builds it through the annotated constructor. Neither field can be null, and equals and
 * hashCode compare just the two ids.
 */
package com.torronix.scan.eventmodel.maven.test;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.18")
public class MvnTestExecutorReleased_1_0 implements EventData {
    public final long goalExecutionId;
    public final long id;

    @JsonCreator
    public MvnTestExecutorReleased_1_0(@HashId long goalExecutionId, @HashId long id) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnTestExecutorReleased_1_0 that = (MvnTestExecutorReleased_1_0) o;
        return goalExecutionId == that.goalExecutionId && id == that.id;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes both longs into a varargs array, so each call allocates.
        return Objects.hash(goalExecutionId, id);
    }

    @Override
    public String toString() {
        return "MvnTestExecutorReleased_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", id=" + id +
            '}';
    }
}
