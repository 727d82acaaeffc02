/*
 * Immutable event payload with one boolean, isolatedProjects, supplied through the Jackson creator
 * constructor and never changed afterward. Equality, hash and string form all depend on that field
 * only.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "8.3")
@PluginVersion(since = "3.15")
public class IsolatedProjectsSettings_1_0 implements EventData {

    public final boolean isolatedProjects;

    @JsonCreator
    public IsolatedProjectsSettings_1_0(boolean isolatedProjects) {
        this.isolatedProjects = isolatedProjects;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IsolatedProjectsSettings_1_0 that = (IsolatedProjectsSettings_1_0) o;
        return isolatedProjects == that.isolatedProjects;
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the boolean in an array, giving 31 plus Boolean.hashCode: 1262 for
        // true and 1268 for false.
        return Objects.hash(isolatedProjects);
    }

    @Override
    public String toString() {
        return "IsolatedProjectsSettings_1_0{" +
            "isolatedProjects=" + isolatedProjects +
            '}';
    }
}
