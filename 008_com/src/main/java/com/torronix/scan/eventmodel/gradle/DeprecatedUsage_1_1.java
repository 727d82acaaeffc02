/*
 * Extends DeprecatedUsage_1_0 by recording stack trace fragments as a list of Long ids tagged
 * @HashId. The constructor passes the notice, contextualAdvice and owner to the parent with null
 * in the second position, and stores the fragment ids after checkNotNull and immutableCopy.
 * toString prints the new list first, then the inherited notice, stackTrace, contextualAdvice and
 * owner.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "4.10")
@PluginVersion(since = "2.2")
public class DeprecatedUsage_1_1 extends DeprecatedUsage_1_0 {

    public final List<Long> stackTraceFragments;

    @JsonCreator
    public DeprecatedUsage_1_1(@HashId long notice, @HashId List<Long> stackTraceFragments, @Nullable String contextualAdvice, @Nullable DeprecatedUsageOwnerRef_1_0 owner) {
        super(notice, null, contextualAdvice, owner);
        this.stackTraceFragments = ObjectSerializer.immutableCopy(ObjectSerializer.checkNotNull(stackTraceFragments));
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
