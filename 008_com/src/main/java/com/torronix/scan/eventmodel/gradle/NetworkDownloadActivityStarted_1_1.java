/*
 * Adds a download type to the 1_0 started-download event and builds value equality on top of the
 * parent's. equals checks identity, then exact class, then the parent's equals, and only then
 * compares downloadType. hashCode folds the type into the parent's hash so the two methods stay
 * consistent.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import static com.torronix.enterprise.util.ObjectSerializer.checkNotNull;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.8", until = "2.3")
public class NetworkDownloadActivityStarted_1_1 extends NetworkDownloadActivityStarted_1_0 {

    public final NetworkDownloadType_1 downloadType;

    @JsonCreator
    public NetworkDownloadActivityStarted_1_1(
        @HashId long id,
        String location,
        NetworkDownloadType_1 downloadType
    ) {
        // contentType is always passed as null and contentLength as -1, so toString shows
        // contentType='null' and contentLength=-1 for every instance made by this constructor.
        super(id, location, null, -1);
        // hashCode calls downloadType.hashCode() directly, so it relies on this field being
        // non-null; it goes through checkNotNull before being stored.
        this.downloadType = checkNotNull(downloadType);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means an instance of a subclass never
        // equals a 1_1 instance, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        NetworkDownloadActivityStarted_1_1 that = (NetworkDownloadActivityStarted_1_1) o;

        return downloadType == that.downloadType;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Standard 31-multiplier combination: a parent hash of 7 and a type hash of 3 give 31 * 7
        // + 3 = 220.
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
