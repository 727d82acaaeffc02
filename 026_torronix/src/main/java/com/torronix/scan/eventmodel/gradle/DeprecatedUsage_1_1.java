/*
 * Extends DeprecatedUsage_1_0 with a required list of stack-trace fragment ids, passed to the
 * constructor second, after the notice id.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion
@PluginVersion
public class DeprecatedUsage_1_1 extends DeprecatedUsage_1_0 {

    public final List<Long> stackTraceFragments;

    @JsonCreator
    public DeprecatedUsage_1_1(
        @HashId long notice,
        @HashId List<Long> stackTraceFragments,
        @Nullable String contextualAdvice,
        @Nullable DeprecatedUsageOwnerRef_1_0 owner
    ) {
        // Passes null as the second superclass argument, so callers of this version cannot supply
        // that value. The notice, advice and owner are passed through.
        super(notice, null, contextualAdvice, owner);
        // Both the list and each of its elements are checked.
        this.stackTraceFragments = Preconditions.checkNoNullElements(Preconditions.requireNonNull(stackTraceFragments));
    }

    @Override
    public String toString() {
        // Prints the inherited stackTrace alongside the fragments.
        return "DeprecatedUsage_1_1{" +
                "stackTraceFragments=" + stackTraceFragments +
                ", notice=" + notice +
                ", stackTrace=" + stackTrace +
                ", contextualAdvice='" + contextualAdvice + '\'' +
                ", owner=" + owner +
                '}';
    }

}
