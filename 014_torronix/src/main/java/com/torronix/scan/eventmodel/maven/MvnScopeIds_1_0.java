/*
 * Wraps a single buildInvocationId string, required through checkNotNull, as an immutable value
 * whose equality, hashing and printing are based on that one field.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0", until = "1.1")
public class MvnScopeIds_1_0 implements EventData {
    public final String buildInvocationId;

    @JsonCreator
    public MvnScopeIds_1_0(String buildInvocationId) {
        this.buildInvocationId = Preconditions.checkNotNull(buildInvocationId);
    }

    /**
     * Compares classes with getClass, so a subclass instance never equals a plain instance even
     * when the ids match. Subclasses call this method from their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnScopeIds_1_0 that = (MvnScopeIds_1_0) o;
        return Objects.equals(buildInvocationId, that.buildInvocationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(buildInvocationId);
    }

    @Override
    public String toString() {
        return "MvnScopeIds_1_0{" +
            "buildInvocationId='" + buildInvocationId + '\'' +
            '}';
    }
}
