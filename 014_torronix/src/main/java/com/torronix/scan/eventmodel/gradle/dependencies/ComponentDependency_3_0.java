/*
 * Dependency edge whose ends and list entries are plain Integer values with no @HashId marks, and
 * which stands alone rather than extending the earlier edge classes. The constructor passes the
 * three lists through checkNotNullList and then ObjectSerializer.immutableCopy, and stores the
 * three ids and the constraint flag as passed. equals, hashCode and toString each cover all seven
 * fields, so a new field must go into all three for equal objects to keep hashing alike.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@PluginVersion(since = "3.2")
public class ComponentDependency_3_0 {
    
    public final Integer requested;
    public final Integer to;
    
    public final Integer attempted;
    
    public final List<Integer> attemptedReasons;
    @GradleVersion(since = "5.6")
    public final List<Integer> attributes;
    @GradleVersion(since = "5.6")
    public final List<Integer> capabilities;
    public final boolean constraint;
    
    @JsonCreator
    public ComponentDependency_3_0(Integer requested,
                                   Integer to,
                                   Integer attempted,
                                   List<Integer> attemptedReasons,
                                   List<Integer> attributes,
                                   List<Integer> capabilities,
                                   boolean constraint
    ) {
        this.requested = requested;
        this.to = to;
        this.attempted = attempted;
        this.attemptedReasons = ObjectSerializer.immutableCopy(ObjectSerializer.checkNotNullList(attemptedReasons));
        this.attributes = ObjectSerializer.immutableCopy(ObjectSerializer.checkNotNullList(attributes));
        this.capabilities = ObjectSerializer.immutableCopy(ObjectSerializer.checkNotNullList(capabilities));
        this.constraint = constraint;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ComponentDependency_3_0 that = (ComponentDependency_3_0) o;
        // The primitive flag is checked first as the cheapest test; the list and id comparisons
        // after it are all null-safe.
        if (constraint != that.constraint)
            return false;
        if (attemptedReasons != null ? !attemptedReasons.equals(that.attemptedReasons) : that.attemptedReasons != null)
            return false;
        if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null)
            return false;
        if (capabilities != null ? !capabilities.equals(that.capabilities) : that.capabilities != null)
            return false;
        if (requested != null ? !requested.equals(that.requested) : that.requested != null)
            return false;
        if (to != null ? !to.equals(that.to) : that.to != null)
            return false;
        return attempted != null ? attempted.equals(that.attempted) : that.attempted == null;
    }
    
    @Override
    public int hashCode() {
        // The fold follows the order lists, flag, ids rather than declaration order; equals
        // compares the same seven fields, so the order only changes the hash value. A true
        // constraint adds 1 at the fourth step, and the three later multiplications scale that
        // term to 29791 in the int result.
        int result = attemptedReasons != null ? attemptedReasons.hashCode() : 0;
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (capabilities != null ? capabilities.hashCode() : 0);
        result = 31 * result + (constraint ? 1 : 0);
        result = 31 * result + (requested != null ? requested.hashCode() : 0);
        result = 31 * result + (to != null ? to.hashCode() : 0);
        result = 31 * result + (attempted != null ? attempted.hashCode() : 0);
        return result;
    }
    
    @Override
    public String toString() {
        // Printed in the same order as the hash fold, lists first and ids last.
        return "ComponentDependency_3_0{" +
            "attemptedReasons=" + attemptedReasons +
            ", attributes=" + attributes +
            ", capabilities=" + capabilities +
            ", constraint=" + constraint +
            ", requested=" + requested +
            ", to=" + to +
            ", attempted=" + attempted +
            '}';
    }
}
