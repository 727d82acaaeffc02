/*
 * Value record of one dependency edge's resolution outcome, holding up to three hash-id references
 * (requested, to, attempted) and an optional reason code, all nullable. Jackson builds it through
 * the annotated constructor. equals and hashCode compare every field and treat null as a distinct
 * value, so instances can serve as map keys or set members. The field annotations say when each
 * reference is absent: to is null on failure, and attempted is null on success.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@PluginVersion(value = "1.3", end = "2.3")
public class ComponentDependency_2_0 {

    @Nullable("when requested is not different to selected or attempted")
    public final Long requested;

    @Nullable("when the resolution fails")
    public final Long to;

    @Nullable("when the resolution succeeds")
    public final Long attempted;

    @Nullable("when the resolution succeeds, if the attempted was expected or in ComponentDependency_2_1 or later")
    public final Integer attemptedReason;

    @JsonCreator
    public ComponentDependency_2_0(@Nullable @HashId Long requested,
                                   @Nullable @HashId Long to,
                                   @Nullable @HashId Long attempted,
                                   @Nullable Integer attemptedReason) {
        this.requested = requested;
        this.to = to;
        this.attempted = attempted;
        this.attemptedReason = attemptedReason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ComponentDependency_2_0 that = (ComponentDependency_2_0) o;

        // Each of the four checks treats two nulls as equal and null against non-null as unequal;
        // e.g. requested null on both sides passes, while null against 5L returns false.
        if (requested != null ? !requested.equals(that.requested) : that.requested != null) return false;
        if (to != null ? !to.equals(that.to) : that.to != null) return false;
        if (attempted != null ? !attempted.equals(that.attempted) : that.attempted != null) return false;
        return attemptedReason != null ? attemptedReason.equals(that.attemptedReason) : that.attemptedReason == null;
    }

    @Override
    public int hashCode() {
        // Folds the four fields in declaration order with the usual 31 multiplier and 0 for null,
        // matching the fields equals compares.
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
