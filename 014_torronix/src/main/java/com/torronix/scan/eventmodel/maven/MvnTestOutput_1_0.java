/*
 * Captures one message string tied to a goalId and a testId, plus a stdErr flag, as an immutable
 * value object.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.10")
public class MvnTestOutput_1_0 implements EventData {
    public final long goalId;
    public final long testId;

    public final String message;
    public final boolean stdErr;

    @JsonCreator
    public MvnTestOutput_1_0(@HashId long goalId, @HashId long testId, String message, boolean stdErr) {
        this.goalId = goalId;
        this.testId = testId;
        // message is the only reference field, and checking it here lets equals call
        // message.equals directly.
        this.message = Preconditions.checkNotNull(message);
        this.stdErr = stdErr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnTestOutput_1_0 that = (MvnTestOutput_1_0) o;
        // Compares the two ids and the flag before the string, so pairs that differ in those
        // fields are settled without comparing the messages.
        return goalId == that.goalId &&
            testId == that.testId &&
            stdErr == that.stdErr &&
            message.equals(that.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(goalId, testId, message, stdErr);
    }

    @Override
    public String toString() {
        return "MvnTestOutput_1_0{" +
            "goalId=" + goalId +
            ", testId=" + testId +
            ", message='" + message + '\'' +
            ", stdErr=" + stdErr +
            '}';
    }
}
