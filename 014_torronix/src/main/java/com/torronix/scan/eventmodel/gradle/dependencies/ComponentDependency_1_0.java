/*
 * Immutable dependency edge in object form: the requested and attempted ends are whole
 * ComponentIdentity objects rather than numeric ids, next to an Integer componentId, a
 * ComponentSelectionReason_1 value and an ExceptionTree_1_0 failure. Every field is stored as
 * passed and may be null, and equals, hashCode and toString each handle null per field.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * A directed edge pointing from one gradle component to another
 */
@PluginVersion(since = "1.0", until = "1.2")
public final class ComponentDependency_1_0 {

    public final
    ComponentIdentity requested;

    public final
    Integer componentId;

    public final
    ComponentIdentity attempted;

    public final
    ComponentSelectionReason_1 attemptedReason;

    public final
    ExceptionTree_1_0 failure;

    @JsonCreator
    public ComponentDependency_1_0(ComponentIdentity requested,
                                   Integer componentId, ComponentIdentity attempted,
                                   ComponentSelectionReason_1 attemptedReason, ExceptionTree_1_0 failure) {
        this.requested = requested;
        this.componentId = componentId;
        this.attempted = attempted;
        this.attemptedReason = attemptedReason;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ComponentDependency_1_0 that = (ComponentDependency_1_0) o;
        if (requested != null ? !requested.equals(that.requested) : that.requested != null)
            return false;
        if (componentId != null ? !componentId.equals(that.componentId) : that.componentId != null)
            return false;
        if (attempted != null ? !attempted.equals(that.attempted) : that.attempted != null)
            return false;
        // The enum field is compared by reference, which is exact for enum constants and also
        // covers the both-null case.
        if (attemptedReason != that.attemptedReason)
            return false;
        return failure != null ? failure.equals(that.failure) : that.failure == null;

    }

    @Override
    public int hashCode() {
        // Standard fold with a multiplier of 31 and nulls counted as 0: if only requested is set
        // and hashes to h, the result is h times 31^4, that is 923521h. An enum's hashCode is
        // identity-based, so a value with a non-null attemptedReason can hash differently between
        // JVM runs.
        int result = requested != null ? requested.hashCode() : 0;
        result = 31 * result + (componentId != null ? componentId.hashCode() : 0);
        result = 31 * result + (attempted != null ? attempted.hashCode() : 0);
        result = 31 * result + (attemptedReason != null ? attemptedReason.hashCode() : 0);
        result = 31 * result + (failure != null ? failure.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ComponentDependency_1_0{" +
            ", requested=" + requested +
            ", componentId=" + componentId +
            ", attempted=" + attempted +
            ", attemptedReason=" + attemptedReason +
            ", failure=" + failure +
            '}';
    }
}
