/*
 * Has the same two fields and the same equality, hashing and string form as the finished-task
 * payload. Since equals checks the exact class, a started event never equals a finished one that
 * carries the same numbers.
 */
package com.torronix.scan.eventmodel.sbt.task;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.sbt.SbtPluginVersion;
import com.torronix.scan.eventmodel.sbt.SbtVersion;

import java.util.Objects;

@SbtPluginVersion(since = "0.10")
@SbtVersion(since = "1.6")
public class SbtTaskStarted_1_0 implements EventData {

    public final long taskId;

    public final int threadId;

    public SbtTaskStarted_1_0(long taskId, int threadId) {
        this.taskId = taskId;
        this.threadId = threadId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SbtTaskStarted_1_0 that = (SbtTaskStarted_1_0) o;
        return taskId == that.taskId && threadId == that.threadId;
    }

    @Override
    public int hashCode() {
        // Uses the same arithmetic as the finished event, so taskId 1 on thread 2 also hashes to
        // 994; only equals tells the two apart.
        return Objects.hash(taskId, threadId);
    }

    @Override
    public String toString() {
        return "SbtTaskStarted_1_0{" +
                "taskId=" + taskId +
                ", threadId=" + threadId +
                '}';
    }
}
