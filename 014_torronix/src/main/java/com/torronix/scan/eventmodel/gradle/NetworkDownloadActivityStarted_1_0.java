/*
 * Event data for a network download start, holding an id, a location, a content type and a content
 * length. equals, hashCode and toString cover all four fields. The version annotations on the
 * class and on contentType and contentLength record a Gradle and plugin range for each.
 * contentType's plugin range ends at 1.7, while contentLength's has no upper bound.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "3.5", until = "3.5")
@PluginVersion(since = "1.6", until = "1.16")
public class NetworkDownloadActivityStarted_1_0 implements EventData {

    public final long id;

    public final String location;

    @GradleVersion(since = "3.5", until = "3.5")
    @PluginVersion(since = "1.6", until = "1.7")
    public final String contentType;

    @GradleVersion(since = "3.5", until = "3.5")
    @PluginVersion(since = "1.6")
    public final long contentLength;

    @JsonCreator
    public NetworkDownloadActivityStarted_1_0(@HashId long id, String location, String contentType, long contentLength) {
        this.id = id;
        this.location = location;
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof keeps equals symmetric across version subclasses:
        // a _1_0 instance never equals a _1_1 instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NetworkDownloadActivityStarted_1_0 that = (NetworkDownloadActivityStarted_1_0) o;
        // The primitive fields id and contentLength are compared first, before the null-tolerant
        // string comparisons.
        return id == that.id &&
            contentLength == that.contentLength &&
            Objects.equals(location, that.location) &&
            Objects.equals(contentType, that.contentType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, location, contentType, contentLength);
    }

    @Override
    public String toString() {
        return "NetworkDownloadActivityStarted_1_0{" +
            "id=" + id +
            ", location='" + location + '\'' +
            ", contentType='" + contentType + '\'' +
            ", contentLength=" + contentLength +
            '}';
    }

}
