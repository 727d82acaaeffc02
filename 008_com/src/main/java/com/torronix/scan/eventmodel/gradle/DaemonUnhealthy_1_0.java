/*
 * Reports a daemon found to be unhealthy, carrying only a reason string. The constructor routes
 * reason through ObjectSerializer.checkNotNull. equals and hashCode then call methods on reason
 * directly with no null guard, so equality and hashing both reduce to those of the reason text.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "3.0")
@PluginVersion(since = "1.0")
public class DaemonUnhealthy_1_0 implements EventData {

    public final String reason;

    @JsonCreator
    public DaemonUnhealthy_1_0(String reason) {
        this.reason = ObjectSerializer.checkNotNull(reason);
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
