/*
 * Event data type that extends NetworkDownloadActivityFinished_1_2 with a boolean missing flag.
 * The JSON creator constructor passes id, readContentLength and failureId to the parent
 * constructor and keeps only missing here. equals, hashCode and toString add missing to the
 * inherited fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "3.19")
public class NetworkDownloadActivityFinished_1_3 extends NetworkDownloadActivityFinished_1_2 {

    public final boolean missing;

    @JsonCreator
    public NetworkDownloadActivityFinished_1_3(@HashId long id, long readContentLength, boolean missing, @HashId Long failureId) {
        super(id, readContentLength, failureId);
        // missing is a primitive boolean, so it can never be null.
        this.missing = missing;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Parent fields are compared before missing. Because of the getClass check above, a _1_2
        // instance never equals a _1_3 instance, even when their shared fields match.
        if (!super.equals(o)) {
            return false;
        }
        final NetworkDownloadActivityFinished_1_3 other = (NetworkDownloadActivityFinished_1_3) o;
        return missing == other.missing;
    }

    @Override
    public int hashCode() {
        // The parent hash is folded in, which keeps hashCode consistent with equals, since equals
        // also defers to super.
        return Objects.hash(super.hashCode(), missing);
    }

    @Override
    public String toString() {
        return "NetworkDownloadActivityFinished_1_3{" +
            "missing=" + missing +
            ", failureId=" + failureId +
            ", readContentLength=" + readContentLength +
            ", id=" + id +
            ", failure=" + failure +
            '}';
    }
}
