package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

/**
 * Server settings extended with nullable insecure-protocol and expect-continue flags and a
 * credentials object created with the instance.
 */
public class RemoteBuildCacheServerConfiguration extends ServerConfiguration {
    public @Nullable Boolean allowInsecureProtocol;
    public @Nullable Boolean useExpectContinue;

    public final Credentials credentials = new Credentials();
}
