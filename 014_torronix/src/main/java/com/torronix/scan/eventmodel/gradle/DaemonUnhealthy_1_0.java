/*
 * Immutable event payload carrying the reason a daemon was reported unhealthy, with equality and
 * hashing based only on that reason text.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * This is publicly available since Gradle 3.0 and appeared in the 1.0 plugin implementation.
 */
@GradleVersion(since = "3.0")
@PluginVersion(since = "1.0")
public class DaemonUnhealthy_1_0 implements EventData {

    public final String reason;

    @JsonCreator
    public DaemonUnhealthy_1_0(String reason) {
        // Rejects a null reason at construction, which lets equals and hashCode dereference the
        // field without null checks.
        this.reason = Preconditions.checkNotNull(reason);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DaemonUnhealthy_1_0 that = (DaemonUnhealthy_1_0) o;

        return reason.equals(that.reason);
    }

    @Override
    public int hashCode() {
        return reason.hashCode();
    }

    @Override
    public String toString() {
        return "DaemonUnhealthy_1_0{" +
            "reason='" + reason + '\'' +
            '}';
    }
}
