/*
 * Replaces the failure tree with an optional failure hash id. The constructor forwards id and
 * length but always passes null as the failure, so failure is null on every instance and failureId
 * holds the failure reference instead.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class NetworkDownloadActivityFinished_1_2 extends NetworkDownloadActivityFinished_1_1 {
    @Nullable
    public final Long failureId;

    @JsonCreator
    public NetworkDownloadActivityFinished_1_2(
        @HashId long id,
        long readContentLength,
        @Nullable @HashId Long failureId) {
        super(id, readContentLength, null);
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        // toString still prints the inherited failure, which for this class always reads null.
        return "NetworkDownloadActivityFinished_1_2{" +
                "failureId=" + failureId +
                ", readContentLength=" + readContentLength +
                ", id=" + id +
                ", failure=" + failure +
                '}';
    }
}
