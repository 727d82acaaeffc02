/*
 * Extends the 1_0 finished-download event with a count of content read. The constructor passes id
 * and failure to the parent unchanged and stores the length itself, and toString lists the new
 * field first, then the inherited id and failure.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.8", until = "1.13")
public class NetworkDownloadActivityFinished_1_1 extends NetworkDownloadActivityFinished_1_0 {

    /**
     * Primitive long, so it is always present, and no range check is applied: zero or a negative
     * value is stored as given.
     */
    public final long readContentLength;

    @JsonCreator
    public NetworkDownloadActivityFinished_1_1(
        @HashId long id,
        long readContentLength,
        @Nullable ExceptionTree_1_0 failure
    ) {
        super(id, failure);
        this.readContentLength = readContentLength;
    }

    @Override
    public String toString() {
        return "NetworkDownloadActivityFinished_1_1{" +
            "readContentLength=" + readContentLength +
            ", id=" + id +
            ", failure=" + failure +
            '}';
    }

}
