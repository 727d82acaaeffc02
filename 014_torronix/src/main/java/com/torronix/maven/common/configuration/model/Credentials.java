/*
 * Nullable user name and password pair, held by remote cache server settings.
 */
package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

public class Credentials {
    public @Nullable String username;
    public @Nullable String password;
}
