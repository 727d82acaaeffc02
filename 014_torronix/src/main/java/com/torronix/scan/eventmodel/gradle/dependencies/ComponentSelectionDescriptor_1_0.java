/*
 * Immutable pair of a required cause string and an optional description, built by Jackson through
 * its creator.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@PluginVersion(since = "2.4")
public class ComponentSelectionDescriptor_1_0 {
    
    public final String cause;
    
    public final String description;
    
    @JsonCreator
    public ComponentSelectionDescriptor_1_0(String cause, String description) {
        // cause passes through Preconditions.checkNotNull while description is stored as passed;
        // equals and hashCode call cause.equals and cause.hashCode without a null guard, so they
        // rely on this constructor keeping cause non-null.
        this.cause = Preconditions.checkNotNull(cause);
        this.description = description;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ComponentSelectionDescriptor_1_0 that = (ComponentSelectionDescriptor_1_0) o;
        if (!cause.equals(that.cause))
            return false;
        // description may be null, so only it takes the null-safe comparison.
        return description != null ? description.equals(that.description) : that.description == null;
    }
    
    @Override
    public int hashCode() {
        int result = cause.hashCode();
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }
    
    @Override
    public String toString() {
        return "ComponentSelectionDescriptor_1_0{" +
            "cause=" + cause +
            ", description=" + description +
            '}';
    }
}
