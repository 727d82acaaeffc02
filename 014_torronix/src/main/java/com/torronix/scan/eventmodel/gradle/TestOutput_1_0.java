/*
 * Carries one chunk of test output as an immutable EventData value: the task and owner ids, the
 * message text, and whether it went to the error stream. The message passes through
 * Preconditions.checkNotNull before it is stored. The other three fields are primitives, so equals
 * compares them with == and only message through Objects.equals.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.5")
@PluginVersion(since = "1.0")
public class TestOutput_1_0 implements EventData {

    public final long task;
    /**
     * owner and task are taken from HashId-marked constructor parameters, and toString prints
     * message between single quotes.
     */
    public final long owner;
    public final String message;
    public final boolean stdErr;

    @JsonCreator
    public TestOutput_1_0(@HashId long task, @HashId long owner, String message, boolean stdErr) {
        this.task = task;
        this.owner = owner;
        this.message = Preconditions.checkNotNull(message);
        this.stdErr = stdErr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TestOutput_1_0 that = (TestOutput_1_0) o;
        return task == that.task && owner == that.owner && stdErr == that.stdErr && Objects.equals(message, that.message);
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
