/*
 * Holds the task paths requested for a build and the paths excluded from it, as two string lists.
 * Each list passes through a_2.b and then a_2.a before it is stored. The value methods compare,
 * hash and print both lists in the same order, requested first and excluded second.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class ResolvedRequestedTasks_1_0 implements EventData {

    public final List<String> requestedTaskPaths;
    public final List<String> excludedTaskPaths;

    @JsonCreator
    public ResolvedRequestedTasks_1_0(List<String> requestedTaskPaths, List<String> excludedTaskPaths) {
        this.requestedTaskPaths = a_2.a(a_2.b(requestedTaskPaths));
        this.excludedTaskPaths = a_2.a(a_2.b(excludedTaskPaths));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResolvedRequestedTasks_1_0 that = (ResolvedRequestedTasks_1_0) o;
        // Comparison goes position by position within each list: ([":a", ":b"], []) differs from
        // ([":b", ":a"], []). Swapping the requested and excluded lists also breaks equality.
        return Objects.equals(requestedTaskPaths, that.requestedTaskPaths) &&
                Objects.equals(excludedTaskPaths, that.excludedTaskPaths);
    }

    @Override
    public int hashCode() {
        return Objects.hash(requestedTaskPaths, excludedTaskPaths);
    }

    @Override
    public String toString() {
        return "ResolvedRequestedTasks_1_0{" +
                "requestedTaskPaths=" + requestedTaskPaths +
                ", excludedTaskPaths=" + excludedTaskPaths +
                '}';
    }
}
