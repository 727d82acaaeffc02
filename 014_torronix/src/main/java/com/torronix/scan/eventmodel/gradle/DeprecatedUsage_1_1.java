/*
 * Variant of DeprecatedUsage_1_0 that references its stack trace as a list of fragment ids instead
 * of a single id. The constructor fixes the inherited stackTrace to null and requires a non-null
 * fragment list. equals, hashCode and toString add the list to the inherited behavior.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

/**
 * This is publicly available since Gradle 4.10 and appeared in the 2.2 plugin implementation.
 */
@GradleVersion(since = "4.10")
@PluginVersion(since = "2.2")
public class DeprecatedUsage_1_1 extends DeprecatedUsage_1_0 {

    public final List<Long> stackTraceFragments;

    @JsonCreator
    public DeprecatedUsage_1_1(
        @HashId long notice,
        @HashId List<Long> stackTraceFragments,
        String contextualAdvice,
        DeprecatedUsageOwnerRef_1_0 owner
    ) {
        // The single stackTrace slot is always null in this class, so the fragment list is the
        // only stack reference it carries.
        super(notice, null, contextualAdvice, owner);
        this.stackTraceFragments = Preconditions.checkNotNull(stackTraceFragments);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DeprecatedUsage_1_1 that = (DeprecatedUsage_1_1) o;

        // List equality is order-sensitive, so [1, 2] and [2, 1] as fragment ids make two
        // otherwise equal usages unequal.
        return Objects.equals(stackTraceFragments, that.stackTraceFragments);
    }

    @Override
    public int hashCode() {
        // Mixes the superclass hash with the list hash through Objects.hash.
        return Objects.hash(super.hashCode(), stackTraceFragments);
    }

    @Override
    public String toString() {
        return "DeprecatedUsage_1_1{" +
            "stackTraceFragments=" + stackTraceFragments +
            ", notice=" + notice +
            ", stackTrace=" + stackTrace +
            ", contextualAdvice='" + contextualAdvice + '\'' +
            ", owner=" + owner +
            '}';
    }
}
