/*
 * Reshapes the task-start event so its constructor has no noActions parameter. The flag is fixed
 * at false, the rest passes to TaskStarted_1_2, and that class's equals and hashCode are reused
 * unchanged.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.8", until = "1.10")
public class TaskStarted_1_3 extends TaskStarted_1_2 {

    @JsonCreator
    public TaskStarted_1_3(@HashId long id, String path, String className, Long thread) {
        // Passing the literal false makes every instance report noActions as false.
        super(id, path, className, thread, false);
    }

    @Override
    public String toString() {
        return "TaskStarted_1_3{" +
                "noActions=" + noActions +
                ", thread=" + thread +
                ", id=" + id +
                ", path='" + path + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
