/*
 * Immutable event value holding one message for a task, tied to task and owner ids and marked by
 * an stdErr flag. The constructor sets each field once, and equals, hashCode and toString all read
 * every one of them.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class TestOutput_1_0 implements EventData {
    public final long task;
    public final long owner;
    public final String message;
    public final boolean stdErr;

    @JsonCreator
    public TestOutput_1_0(@HashId long task, @HashId long owner, String message, boolean stdErr) {
        this.task = task;
        this.owner = owner;
        // The message is stored as whatever a_2.b returns for the argument. Equality and hashing
        // therefore compare that result, not the raw string that was passed in.
        this.message = a_2.b(message);
        this.stdErr = stdErr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TestOutput_1_0 that = (TestOutput_1_0) o;
        return task == that.task &&
            owner == that.owner &&
            stdErr == that.stdErr &&
            Objects.equals(message, that.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(task, owner, message, stdErr);
    }

    @Override
    public String toString() {
        return "TestOutput_1_0{" +
            "task=" + task +
            ", owner=" + owner +
            ", message='" + message + '\'' +
            ", stdErr=" + stdErr +
            '}';
    }
}
