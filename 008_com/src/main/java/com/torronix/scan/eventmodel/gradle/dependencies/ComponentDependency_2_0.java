/*
 * Immutable value describing one dependency in a resolution result through up to three optional
 * numeric ids (requested, to, attempted) and an optional reason code. Which of these fields are
 * set depends on whether resolution succeeded, as the @Nullable descriptions state; the class
 * itself enforces no combination. equals and hashCode treat each null field as a value of its own.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@PluginVersion(since = "1.3", until = "2.3")
public class ComponentDependency_2_0 {

    @Nullable(description = "when requested is not different to selected or attempted")
    public final Long requested;

    @Nullable(description = "when the resolution fails")
    public final Long to;

    @Nullable(description = "when the resolution succeeds")
    public final Long attempted;

    @Nullable(description = "when the resolution succeeds, if the attempted was expected or in ComponentDependency_2_1 or later")
    public final Integer attemptedReason;

    @JsonCreator
    public ComponentDependency_2_0(@Nullable @HashId Long requested, @Nullable @HashId Long to, @Nullable @HashId Long attempted, @Nullable Integer attemptedReason) {
        this.requested = requested;
        this.to = to;
        this.attempted = attempted;
        this.attemptedReason = attemptedReason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ComponentDependency_2_0 that = (ComponentDependency_2_0) o;

        // Each nullable Long is matched with equals rather than !=, because two boxed Longs of
        // equal value need not be the same object. A null matches only another null.
        if (requested != null ? !requested.equals(that.requested) : that.requested != null) {
            return false;
        }
        if (to != null ? !to.equals(that.to) : that.to != null) {
            return false;
        }
        if (attempted != null ? !attempted.equals(that.attempted) : that.attempted != null) {
            return false;
        }
        return attemptedReason != null ? attemptedReason.equals(that.attemptedReason) : that.attemptedReason == null;

    }

    @Override
    public int hashCode() {
        // A null field contributes 0, so all four null gives 0. With requested 1 and the rest
        // null, the running result goes 1, 31, 961, then 29791.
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
