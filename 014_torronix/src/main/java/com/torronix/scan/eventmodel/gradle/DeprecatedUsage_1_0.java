/*
 * Immutable event payload describing one deprecated-usage occurrence: a notice id, an optional
 * stack trace id, optional advice text and an optional owner reference. The constructor performs
 * no null checks, so any reference field may be null. equals and hashCode handle null for each of
 * them.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * This is publicly available since Gradle 4.10 and appeared in the 1.16 plugin implementation.
 *
 * It is superseded by {@link DeprecatedUsage_1_1}.
 */
@GradleVersion(since = "4.10")
@PluginVersion(since = "1.16", until = "2.1")
public class DeprecatedUsage_1_0 implements EventData {

    public final long notice;

    /**
     * Boxed so it can hold null; DeprecatedUsage_1_1 always passes null here.
     */
    public final Long stackTrace;

    public final String contextualAdvice;

    public final DeprecatedUsageOwnerRef_1_0 owner;

    @JsonCreator
    public DeprecatedUsage_1_0(
        @HashId long notice,
        @HashId Long stackTrace,
        String contextualAdvice,
        DeprecatedUsageOwnerRef_1_0 owner
    ) {
        this.notice = notice;
        this.stackTrace = stackTrace;
        this.contextualAdvice = contextualAdvice;
        this.owner = owner;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeprecatedUsage_1_0 that = (DeprecatedUsage_1_0) o;

        if (notice != that.notice) return false;
        // Null-safe comparison: two null stack traces match, but a null and a non-null do not.
        if (stackTrace != null ? !stackTrace.equals(that.stackTrace) : that.stackTrace != null) return false;
        if (contextualAdvice != null ? !contextualAdvice.equals(that.contextualAdvice) : that.contextualAdvice != null)
            return false;
        return owner != null ? owner.equals(that.owner) : that.owner == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit notice into an int by XORing its high and low halves; for example,
        // notice 0x100000001 becomes 0x100000000 after the XOR with 1, and the int cast yields 0.
        int result = (int) (notice ^ (notice >>> 32));
        result = 31 * result + (stackTrace != null ? stackTrace.hashCode() : 0);
        result = 31 * result + (contextualAdvice != null ? contextualAdvice.hashCode() : 0);
        // owner is mixed in last, and a null owner adds 0 after the multiply by 31.
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DeprecatedUsage_1_0{" +
            "notice=" + notice +
            ", stackTrace=" + stackTrace +
            ", contextualAdvice='" + contextualAdvice + '\'' +
            ", owner=" + owner +
            '}';
    }
}
