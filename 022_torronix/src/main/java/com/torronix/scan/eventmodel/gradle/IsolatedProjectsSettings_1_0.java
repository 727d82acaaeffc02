/*
 * Immutable event payload holding one boolean flag, with value-based equals and hashCode so two
 * instances carrying the same flag compare equal and hash alike.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class IsolatedProjectsSettings_1_0 implements EventData {
    public final boolean isolatedProjects;
    @JsonCreator
    public IsolatedProjectsSettings_1_0(boolean isolatedProjects) {
        this.isolatedProjects = isolatedProjects;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IsolatedProjectsSettings_1_0 that = (IsolatedProjectsSettings_1_0) o;
        // A primitive comparison, so there is no null case to handle for the flag itself.
        return isolatedProjects == that.isolatedProjects;
    }
    @Override
    public int hashCode() {
        // Objects.hash boxes the flag and yields 31 + Boolean.hashCode, so true hashes to 1262 and
        // false to 1268.
        return Objects.hash(isolatedProjects);
    }
    @Override
    public String toString() {
        return "ProjectIsolationSettings_1_0{" +
                "projectIsolation=" + isolatedProjects +
                '}';
    }
}
