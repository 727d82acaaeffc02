package com.torronix.scan.eventmodel.gradle.network;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * What owns a network download: its type and the id of the owning task.
 */
public class NetworkDownloadActivityOwnerRef_1_0 {
    public final NetworkDownloadActivityOwnerRefType_1 type;
    public final String id;

    @JsonCreator
    public NetworkDownloadActivityOwnerRef_1_0(NetworkDownloadActivityOwnerRefType_1 type, String id) {
        this.type = Objects.requireNonNull(type);
        this.id = Objects.requireNonNull(id);
    }
}
