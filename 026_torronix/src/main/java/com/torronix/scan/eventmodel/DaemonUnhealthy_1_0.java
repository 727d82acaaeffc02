/*
 * Holds the reason text of a daemon-unhealthy event as an immutable value; its equality, hash code
 * and string form all come from that one field.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Gradle daemon became unhealthy.
 *
 */
@GradleVersion(version = "3.0")
@PluginVersion(a = "1.0")
public class DaemonUnhealthy_1_0 implements EventData {

    public final String reason;

    /**
     * Creates new instance.
     *
     * @param reason reason why daemon became unhealthy
     */
    @JsonCreator
    public DaemonUnhealthy_1_0(String reason) {

        this.reason = Preconditions.b(reason);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final DaemonUnhealthy_1_0 that = (DaemonUnhealthy_1_0) o;

        // Two events with the same reason text are equal, and hashCode hashes that same field, so
        // equal instances get equal hash codes.
        return reason.equals(that.reason);
    }

    @Override
    public int hashCode() {
        return reason.hashCode();
    }

    @Override
    public String toString() {
        return "DaemonUnhealthy_1_0{"
            + "reason='" + reason + '\''
            + '}';
    }

}
