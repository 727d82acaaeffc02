/*
 * Carries a single required reason string, and compares and hashes instances by that string alone.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class DaemonUnhealthy_1_0 implements EventData {

    public final String reason;

    @JsonCreator
    public DaemonUnhealthy_1_0(String reason) {
        this.reason = Preconditions.requireNonNull(reason);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DaemonUnhealthy_1_0 that = (DaemonUnhealthy_1_0) o;

        // Calls reason.equals directly and relies on the constructor's requireNonNull check. Two
        // instances whose text is equal are equal.
        return reason.equals(that.reason);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal reason strings give equal hashes.
        return reason.hashCode();
    }

    @Override
    public String toString() {
        return "DaemonUnhealthy_1_0{" +
            "reason='" + reason + '\'' +
            '}';
    }

}
