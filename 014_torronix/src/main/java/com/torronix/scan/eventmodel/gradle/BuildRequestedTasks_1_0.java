/*
 * Holds the task names a build was asked to run and the names it was told to exclude, as an
 * immutable event payload that Jackson builds from JSON. Both lists are checked at construction
 * and then compared by value in equals and hashCode.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0")
public class BuildRequestedTasks_1_0 implements EventData {

    public final List<String> requested;
    public final List<String> excluded;

    @JsonCreator
    public BuildRequestedTasks_1_0(List<String> requested, List<String> excluded) {
        // Each list is passed to Preconditions.checkNotNull, and the reference that call returns
        // is what gets stored.
        this.requested = Preconditions.checkNotNull(requested);
        this.excluded = Preconditions.checkNotNull(excluded);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because this compares getClass() rather than using instanceof, a subclass instance never
        // equals a BuildRequestedTasks_1_0.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BuildRequestedTasks_1_0 that = (BuildRequestedTasks_1_0) o;
        return Objects.equals(requested, that.requested) &&
               Objects.equals(excluded, that.excluded);
    }

    @Override
    public int hashCode() {
        return Objects.hash(requested, excluded);
    }

    @Override
    public String toString() {
        return "BuildRequestedTasks_1_0{" +
               "requested=" + requested +
               ", excluded=" + excluded +
               '}';
    }

}
