package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

import java.net.URI;

/**
 * Server connection settings: id, URL, access key and the trust and edge-discovery flags; all are
 * nullable and start unset.
 */
public class ServerConfiguration {
    public @Nullable String id;
    public @Nullable URI url;
    public @Nullable String accessKey;
    public @Nullable Boolean allowUntrusted;
    public @Nullable Boolean edgeDiscovery;
}
