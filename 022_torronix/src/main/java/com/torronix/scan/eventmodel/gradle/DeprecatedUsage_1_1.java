/*
 * Extends the 1_0 deprecated-usage record with a list of stack-trace fragment ids. The notice id,
 * contextual advice and owner go to the superclass, and the fragment ids stay in this class.
 * Equality and hashing chain to the superclass and then add the fragment list.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class DeprecatedUsage_1_1 extends DeprecatedUsage_1_0 {

    public final List<Long> stackTraceFragments;

    @JsonCreator
    public DeprecatedUsage_1_1(
        @HashId long notice,
        @HashId List<Long> stackTraceFragments,
        String contextualAdvice,
        DeprecatedUsageOwnerRef_1_0 owner
    ) {
        // The second superclass argument is always null here, so the inherited stackTrace field
        // depends on how the superclass handles null; toString below still prints it.
        super(notice, null, contextualAdvice, owner);
        this.stackTraceFragments = a_2.a(a_2.b(stackTraceFragments));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        DeprecatedUsage_1_1 that = (DeprecatedUsage_1_1) o;
        return Objects.equals(stackTraceFragments, that.stackTraceFragments);
    }

    @Override
    public int hashCode() {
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
