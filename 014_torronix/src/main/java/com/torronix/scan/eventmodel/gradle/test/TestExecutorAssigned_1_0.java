/*
 * Immutable event that links a task id to an id, with a remote flag and name, hostname and pool
 * strings. Jackson builds it through the annotated constructor, and all six fields take part in
 * equality and hashing.
 */
package com.torronix.scan.eventmodel.gradle.test;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "5.4")
@PluginVersion(since = "3.14")
public class TestExecutorAssigned_1_0 implements EventData {

    public final long task;
    public final long id;
    public final boolean isRemote;
    public final String name;
    public final String hostname;
    public final String poolId;

    @JsonCreator
    public TestExecutorAssigned_1_0(@HashId long task, @HashId long id, boolean isRemote, String name, String hostname, String poolId) {
        this.task = task;
        this.id = id;
        this.isRemote = isRemote;
        // Only name goes through Preconditions.checkNotNull; hostname and poolId are stored
        // unchecked and may be null, which equals, hashCode and toString all tolerate.
        this.name = Preconditions.checkNotNull(name);
        this.hostname = hostname;
        this.poolId = poolId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TestExecutorAssigned_1_0 that = (TestExecutorAssigned_1_0) o;
        return task == that.task &&
            id == that.id &&
            isRemote == that.isRemote &&
            Objects.equals(name, that.name) &&
            Objects.equals(hostname, that.hostname) &&
            Objects.equals(poolId, that.poolId);
    }

    @Override
    public int hashCode() {
        // The boolean hashes as 1231 for true and 1237 for false, and a null string hashes as 0.
        return Objects.hash(task, id, isRemote, name, hostname, poolId);
    }

    @Override
    public String toString() {
        // Strings are shown in single quotes, and a null hostname or poolId prints as 'null'.
        return "TestExecutorAssigned_1_0{" +
            "task=" + task +
            ", id=" + id +
            ", isRemote=" + isRemote +
            ", name='" + name + '\'' +
            ", hostname='" + hostname + '\'' +
            ", poolId='" + poolId + '\'' +
            '}';
    }
}
