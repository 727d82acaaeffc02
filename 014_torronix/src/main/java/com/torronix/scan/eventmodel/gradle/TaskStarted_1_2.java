/*
 * Adds a primitive noActions flag to the task-start event. Id, path, className and thread go up to
 * TaskStarted_1_1, and only the flag is stored here. equals first requires the same runtime class
 * and a superclass match, then compares the flag, so a TaskStarted_1_2 never equals an instance of
 * its parent or of a subclass.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0", until = "3.5")
@PluginVersion(since = "1.5", until = "1.16")
public class TaskStarted_1_2 extends TaskStarted_1_1 {

    /**
     * Being primitive, noActions can never be null, and hashCode boxes it through Objects.hash
     * together with the superclass hash.
     */
    @GradleVersion(since = "2.0", until = "3.5")
    @PluginVersion(since = "1.5", until = "1.7")
    public final boolean noActions;

    @JsonCreator
    public TaskStarted_1_2(@HashId long id, String path, String className, Long thread, boolean noActions) {
        super(id, path, className, thread);
        this.noActions = noActions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TaskStarted_1_2 that = (TaskStarted_1_2) o;
        return noActions == that.noActions;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), noActions);
    }

    @Override
    public String toString() {
        return "TaskStarted_1_2{" +
                "noActions=" + noActions +
                ", thread=" + thread +
                ", id=" + id +
                ", path='" + path + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
