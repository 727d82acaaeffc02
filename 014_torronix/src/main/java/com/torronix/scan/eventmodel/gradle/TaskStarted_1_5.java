/*
 * Drops the thread from the task-start event. The constructor takes id, buildPath, path and
 * className and passes null for thread to TaskStarted_1_4, while equality and hashing come
 * unchanged from the superclass.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "5.0")
@PluginVersion(since = "2.1", until = "3.18")
public class TaskStarted_1_5 extends TaskStarted_1_4 {

    @JsonCreator
    public TaskStarted_1_5(@HashId long id, String buildPath, String path, String className) {
        // Because thread is always null here, Objects.equals in TaskStarted_1_1 always finds it
        // equal between two instances.
        super(id, buildPath, path, className, null);
    }

    @Override
    public String toString() {
        return "TaskStarted_1_5{" +
                "buildPath='" + buildPath + '\'' +
                ", noActions=" + noActions +
                ", thread=" + thread +
                ", id=" + id +
                ", path='" + path + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
