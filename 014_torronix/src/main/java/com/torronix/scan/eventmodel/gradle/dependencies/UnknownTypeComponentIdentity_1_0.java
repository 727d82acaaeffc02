/*
 * Records a component identity as a display name and a class name, as an implementation of
 * ComponentIdentity. Both strings pass through Preconditions.nonNullCopy, and both feed equals and
 * hashCode.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "1.0", until = "2.3")
public class UnknownTypeComponentIdentity_1_0 implements ComponentIdentity {
    public final String displayName;
    public final String className;

    @JsonCreator
    public UnknownTypeComponentIdentity_1_0(final String displayName, final String className) {
        this.displayName = Preconditions.nonNullCopy(displayName);
        this.className = Preconditions.nonNullCopy(className);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Because getClass must match, equal field values only make instances equal when they are
        // of this exact class.
        if (o == null || getClass() != o.getClass()) return false;
        final UnknownTypeComponentIdentity_1_0 that = (UnknownTypeComponentIdentity_1_0) o;
        return Objects.equals(displayName, that.displayName) &&
            Objects.equals(className, that.className);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, className);
    }

    @Override
    public String toString() {
        // Prints the values without quotes, unlike the toString of the versioned module and
        // project subclasses.
        return "UnknownTypeComponentIdentity_1_0{" +
            "displayName=" + displayName +
            ", className=" + className +
            '}';
    }
}
