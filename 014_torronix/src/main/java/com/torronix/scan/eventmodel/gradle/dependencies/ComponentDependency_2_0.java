/*
 * Dependency edge in a compact form: requested, to and attempted are Long values marked @HashId in
 * the creator, and attemptedReason is a plain Integer instead of an enum. The getClass test in
 * equals means an instance never equals one of its subclass ComponentDependency_2_1, which keeps
 * equals symmetric across the two types.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@PluginVersion(since = "1.3", until = "2.3")
public class ComponentDependency_2_0 {

    public final Long requested;
    public final Long to;

    public final Long attempted;

    public final Integer attemptedReason;

    @JsonCreator
    public ComponentDependency_2_0(@HashId Long requested,
                                   @HashId Long to,
                                   @HashId Long attempted,
                                   Integer attemptedReason) {
        this.requested = requested;
        this.to = to;
        this.attempted = attempted;
        this.attemptedReason = attemptedReason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ComponentDependency_2_0 that = (ComponentDependency_2_0) o;
        if (requested != null ? !requested.equals(that.requested) : that.requested != null)
            return false;
        if (to != null ? !to.equals(that.to) : that.to != null)
            return false;
        if (attempted != null ? !attempted.equals(that.attempted) : that.attempted != null)
            return false;
        // Null-safe comparison of the boxed reason; two null reasons count as equal.
        return attemptedReason != null ? attemptedReason.equals(that.attemptedReason) : that.attemptedReason == null;

    }

    @Override
    public int hashCode() {
        // Fold of the four fields with nulls counted as 0: with requested = 1L and the rest null,
        // the running value goes 1, 31, 961, then 29791.
        int result = requested != null ? requested.hashCode() : 0;
        result = 31 * result + (to != null ? to.hashCode() : 0);
        result = 31 * result + (attempted != null ? attempted.hashCode() : 0);
        result = 31 * result + (attemptedReason != null ? attemptedReason.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ComponentDependency_2_0{" +
            "requested=" + requested +
            ", to=" + to +
            ", attempted=" + attempted +
            ", attemptedReason=" + attemptedReason +
            '}';
    }
}
