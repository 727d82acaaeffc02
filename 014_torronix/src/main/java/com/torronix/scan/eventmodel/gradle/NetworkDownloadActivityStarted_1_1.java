/*
 * Extends the download-start event with a downloadType and drops contentType and contentLength
 * from the constructor. The parent fields still exist and are set to fixed values. equals,
 * hashCode and toString cover them together with downloadType.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.8", until = "2.3")
public class NetworkDownloadActivityStarted_1_1 extends NetworkDownloadActivityStarted_1_0 {

    public final NetworkDownloadType_1 downloadType;

    @JsonCreator
    public NetworkDownloadActivityStarted_1_1(@HashId long id, String location, NetworkDownloadType_1 downloadType) {
        // For this version contentType is always null and contentLength is always -1. Two _1_1
        // instances can therefore differ only in id, location and downloadType.
        super(id, location, null, -1);
        this.downloadType = Preconditions.requireNonNull(downloadType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final NetworkDownloadActivityStarted_1_1 that = (NetworkDownloadActivityStarted_1_1) o;
        // downloadType is compared by reference with ==, not with equals. This runs after the
        // parent fields have already matched.
        return this.downloadType == that.downloadType;
    }

    @Override
    public int hashCode() {
        // Combining super.hashCode() with downloadType keeps the hash in line with the equals
        // chain.
        return Objects.hash(super.hashCode(), downloadType);
    }

    @Override
    public String toString() {
        return "NetworkDownloadActivityStarted_1_1{" +
            "downloadType=" + downloadType +
            ", id=" + id +
            ", location='" + location + '\'' +
            ", contentType='" + contentType + '\'' +
            ", contentLength=" + contentLength +
            '}';
    }
}
