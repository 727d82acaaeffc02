/*
 * Extends the compact dependency edge with three lists of @HashId Long values and a constraint
 * flag, and replaces the single inherited attemptedReason with the attemptedReasons list.
 * Construction passes the three ids up to ComponentDependency_2_0 and stores each list after
 * checkNotNullList and ObjectSerializer.immutableCopy. equals, hashCode and toString all include
 * the inherited fields, so the parent's methods and these must change together.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@PluginVersion(since = "2.4", until = "3.1")
public class ComponentDependency_2_1 extends ComponentDependency_2_0 {
    
    public final List<Long> attemptedReasons;
    
    @GradleVersion(since = "5.6")
    public final List<Long> attributes;
    @GradleVersion(since = "5.6")
    public final List<Long> capabilities;
    public final boolean constraint;
    
    @JsonCreator
    public ComponentDependency_2_1(@HashId Long requested,
                                   @HashId Long to,
                                   @HashId Long attempted,
                                   @HashId List<Long> attemptedReasons,
                                   @HashId List<Long> attributes,
                                   @HashId List<Long> capabilities,
                                   boolean constraint
    ) {
        // The inherited attemptedReason is set to null here, so in every instance of this class it
        // stays null and only attemptedReasons carries reasons.
        super(requested, to, attempted, null);
        // The nesting runs checkNotNullList on the caller's list before immutableCopy sees it; the
        // same pattern repeats for attributes and capabilities.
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
        // super.equals repeats the getClass test and compares the four inherited fields; the added
        // fields are only checked when those match.
        if (!super.equals(o))
            return false;
        ComponentDependency_2_1 that = (ComponentDependency_2_1) o;
        if (attemptedReasons != null ? !attemptedReasons.equals(that.attemptedReasons) : that.attemptedReasons != null)
            return false;
        if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null)
            return false;
        if (capabilities != null ? !capabilities.equals(that.capabilities) : that.capabilities != null)
            return false;
        return constraint == that.constraint;
    }
    
    @Override
    public int hashCode() {
        // Continues the parent's fold with a multiplier of 31: the parent value is multiplied by
        // 31 four more times, and constraint adds 1 or 0 as the last term.
        int result = super.hashCode();
        result = 31 * result + (attemptedReasons != null ? attemptedReasons.hashCode() : 0);
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (capabilities != null ? capabilities.hashCode() : 0);
        result = 31 * result + (constraint ? 1 : 0);
        return result;
    }
    
    @Override
    public String toString() {
        return "ComponentDependency_2_1{" +
            "attemptedReasons=" + attemptedReasons +
            ", attributes=" + attributes +
            ", capabilities=" + capabilities +
            ", constraint=" + constraint +
            ", requested=" + requested +
            ", to=" + to +
            ", attempted=" + attempted +
            ", attemptedReason=" + attemptedReason +
            '}';
    }
}
