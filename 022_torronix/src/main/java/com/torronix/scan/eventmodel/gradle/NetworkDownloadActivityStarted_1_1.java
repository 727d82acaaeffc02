/*
 * Extends the 1_0 download-start event with a download type, while fixing the parent's content
 * type to null and content length to -1 in the constructor. Equality first requires the exact same
 * class, then the parent's equals on the inherited fields, then the same download type.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.a.Guards.check;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class NetworkDownloadActivityStarted_1_1 extends NetworkDownloadActivityStarted_1_0 {
    public final NetworkDownloadType_1 downloadType;

    @JsonCreator
    public NetworkDownloadActivityStarted_1_1(@HashId long id, String location, NetworkDownloadType_1 downloadType) {
        // Callers of this version cannot supply content type or length; every instance carries
        // null and -1 for them, which toString prints as contentType='null' and contentLength=-1.
        super(id, location, null, -1);
        this.downloadType = check(downloadType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        NetworkDownloadActivityStarted_1_1 that = (NetworkDownloadActivityStarted_1_1) o;
        return downloadType == that.downloadType;
    }

    @Override
    public int hashCode() {
        // Folds the parent's hash in with the download type, mirroring how equals defers to
        // super.equals before comparing the type.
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
