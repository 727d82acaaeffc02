package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.deprecation.DeprecatedUsageOwnerRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

/**
 * A deprecation recorded during the build.
 *
 */
@GradleVersion(version = "4.10")
@PluginVersion(a = "2.2")
public class DeprecatedUsage_1_1 extends DeprecatedUsage_1_0 {

    /** The IDs of the stack trace fragments contained in this deprecated feature usage's stack trace. */
    public final List<Long> stackTraceFragments;

    /**
     * Creates new instance
     * @param notice {@link DeprecationNotice_1_0 notice} ID
     * @param stackTraceFragments IDs of the stack trace fragments contained in this deprecated feature usage's stack trace
     * @param contextualAdvice advice about how to deal with this deprecated usage
     * @param owner the owner of the deprecated usage
     */
    @JsonCreator
    public DeprecatedUsage_1_1(@HashId long notice,
                               @HashId List<Long> stackTraceFragments,
                               @Nullable String contextualAdvice,
                               @Nullable DeprecatedUsageOwnerRef_1_0 owner
    ) {
        // Passes null for the inherited stack trace; this version records stackTraceFragments
        // instead.
        super(notice, null, contextualAdvice, owner);
        // The fragment ID list is required, so stackTraceFragments is never null.
        this.stackTraceFragments = Preconditions.a(Preconditions.b(stackTraceFragments));
    }

    @Override
    public String toString() {
        // The inherited stackTrace field prints as null for this version, since the constructor
        // always passes null for it.
        return "DeprecatedUsage_1_1{" +
            "stackTraceFragments=" + stackTraceFragments +
            ", notice=" + notice +
            ", stackTrace=" + stackTrace +
            ", contextualAdvice='" + contextualAdvice + '\'' +
            ", owner=" + owner +
            '}';
    }
}
