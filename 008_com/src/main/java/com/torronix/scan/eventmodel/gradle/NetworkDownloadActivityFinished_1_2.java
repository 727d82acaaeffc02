/*
 * Replaces the inherited failure tree with a nullable failure id. The constructor has no
 * failure-tree parameter, so instances built through it carry their failure only as failureId.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.14")
public class NetworkDownloadActivityFinished_1_2 extends NetworkDownloadActivityFinished_1_1 {

    /**
     * Boxed Long so that null can stand for a successful download, as the annotation's description
     * states.
     */
    @Nullable(description = "if download was successful")
    public final Long failureId;

    @JsonCreator
    public NetworkDownloadActivityFinished_1_2(
        @HashId long id,
        long readContentLength,
        @Nullable @HashId Long failureId
    ) {
        // The null third argument fills the inherited failure field, so it is null for every
        // instance made here, and toString prints it as failure=null.
        super(id, readContentLength, null);
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "NetworkDownloadActivityFinished_1_2{" +
            "failureId=" + failureId +
            ", readContentLength=" + readContentLength +
            ", id=" + id +
            ", failure=" + failure +
            '}';
    }

}
