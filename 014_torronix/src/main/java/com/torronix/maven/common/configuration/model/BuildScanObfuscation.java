package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

import java.util.List;

/**
 * Each field is null unless set in the configuration.
 */
public class BuildScanObfuscation {
    public @Nullable String username;
    public @Nullable String hostname;
    public @Nullable List<String> ipAddresses;
    public @Nullable String externalProcessName;
}
