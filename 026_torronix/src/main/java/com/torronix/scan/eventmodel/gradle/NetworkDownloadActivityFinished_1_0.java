/*
 * Event marking the end of a network download. It holds the download's hash id and an optional
 * failure exception tree, and neither field is checked.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class NetworkDownloadActivityFinished_1_0 implements EventData {
    public final long id;
    @Nullable
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public NetworkDownloadActivityFinished_1_0(
        @HashId long id,
        @Nullable ExceptionTree_1_0 failure) {
        this.id = id;
        // NetworkDownloadActivityFinished_1_2 always reaches this assignment with null, by way of
        // its parent, and keeps a failure id instead.
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "NetworkDownloadActivityFinished_1_0{" +
                "id=" + id +
                ", failure=" + failure +
                '}';
    }
}
