/*
 * Extends the download start event with a required download type. The constructor gives the parent
 * the id and location but passes null and -1L for the inherited contentType and contentLength, so
 * those fields always hold those values here. equals and hashCode build on the parent's versions
 * and add the type.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class NetworkDownloadActivityStarted_1_1 extends NetworkDownloadActivityStarted_1_0 {
    public final NetworkDownloadType_1 downloadType;

    @JsonCreator
    public NetworkDownloadActivityStarted_1_1(@HashId long id,
                                              String location,
                                              NetworkDownloadType_1 downloadType) {
        super(id, location, null, -1L);
        this.downloadType = Preconditions.requireNonNull(downloadType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check runs before super.equals, so an instance of the parent class never
        // equals an instance of this class, even when the shared fields match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        NetworkDownloadActivityStarted_1_1 that = (NetworkDownloadActivityStarted_1_1) o;

        return downloadType == that.downloadType;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes the type into the parent's hash with the 31 multiplier, matching equals, which
        // also starts from the parent.
        result = 31 * result + downloadType.hashCode();
        return result;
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
