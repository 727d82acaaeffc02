package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

/**
 * Limited to plugin version 1.8 only, because its lower and upper bounds are equal.
 */
@GradleVersion(since = "4.0")
@PluginVersion(since = "1.8", until = "1.8")
public class ResolvedRequestedTasks_1_0 implements EventData {
    /** Fully qualified paths of the tasks that Gradle will execute. */
    public final List<String> requestedTaskPaths;


    /**
     * Fully qualified paths of the tasks that Gradle has been requested to exclude from execution.
     */
    public final List<String> excludedTaskPaths;


    /**
     * Both lists are required but may be empty. Each is wrapped immutably so the caller's later
     * changes cannot show through.
     */
    @JsonCreator
    public ResolvedRequestedTasks_1_0(List<String> requestedTaskPaths, List<String> excludedTaskPaths) {
        this.requestedTaskPaths = ObjectSerializer.immutableList(ObjectSerializer.checkNotNull(requestedTaskPaths));
        this.excludedTaskPaths = ObjectSerializer.immutableList(ObjectSerializer.checkNotNull(excludedTaskPaths));
    }


    @Override
    public String toString() {
        return "ResolvedRequestedTasks_1_0{" +
                "requestedTaskPaths=" + requestedTaskPaths +
                ", excludedTaskPaths=" + excludedTaskPaths +
                '}';
    }
}
