package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

import java.net.URI;

/**
 * Terms-of-use URI and acceptance flag, both nullable.
 */
public class TermsOfUse {
    public @Nullable URI url;
    public @Nullable Boolean accept;
}
