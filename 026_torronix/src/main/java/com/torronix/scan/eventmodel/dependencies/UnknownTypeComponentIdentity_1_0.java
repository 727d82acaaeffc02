/*
 * Holds an identity for a component or artifact of no recognized kind, keyed by its display name
 * and class name. Both fields are set once in the JSON creator and together drive equality,
 * hashing and the text form.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Represents an unknown {@link org.gradle.api.artifacts.component.ComponentIdentifier} or {@link org.gradle.api.artifacts.component.ComponentArtifactIdentifier}.
 *
 * @since 1.0
 */
@PluginVersion(a = "1.0", b = "2.3")
public class UnknownTypeComponentIdentity_1_0 implements ComponentIdentity {
    public final String displayName;
    public final String className;

    /**
     * Jackson builds instances through this constructor, and each argument passes through
     * Preconditions.b before it is stored.
     */
    @JsonCreator
    public UnknownTypeComponentIdentity_1_0(String displayName, String className) {
        this.displayName = Preconditions.b(displayName);
        this.className = Preconditions.b(className);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UnknownTypeComponentIdentity_1_0 that = (UnknownTypeComponentIdentity_1_0) o;

        // Both fields are dereferenced without null checks, so equality relies on them being
        // non-null.
        return className.equals(that.className)
            && displayName.equals(that.displayName);
    }

    @Override
    public int hashCode() {
        // The class name is hashed first, in the same order equals uses, so hashes h1 and h2 give
        // 31*h1 + h2, with int overflow wrapping.
        int result = className.hashCode();
        result = 31 * result + displayName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "UnknownTypeComponentIdentity_1_0{" +
            "displayName=" + displayName +
            ", className=" + className +
            '}';
    }
}
