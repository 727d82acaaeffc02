/*
 * Adds a read content length to the download finished event and forwards the same id and failure
 * to the parent constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class NetworkDownloadActivityFinished_1_1 extends NetworkDownloadActivityFinished_1_0 {
    public final long readContentLength;

    @JsonCreator
    public NetworkDownloadActivityFinished_1_1(
        @HashId long id,
        long readContentLength,
        @Nullable ExceptionTree_1_0 failure) {
        super(id, failure);
        // The length is a long stored without a check, so negative values are kept. The
        // constructor takes it between id and failure, which differs from the parent's parameter
        // order.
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
