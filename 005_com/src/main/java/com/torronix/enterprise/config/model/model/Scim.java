/*
 * Declares the user and group management settings: whether the SCIM API is enabled, and an
 * optional token to authenticate with it. Both are built through the Buildable and ConfigBuilder
 * types.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

/**
 * Configures user and group management
 */
@Keep
@ConfigMarker
public interface Scim extends Buildable<Scim, ImmutableScim, ImmutableScim.Builder> {

    @Description("Whether to allow access to the SCIM API for user and group management")
    default boolean getEnabled() {
        return false;
    }

    /**
     * Empty when no token is set. A ScimToken holds only a hash, a six-character prefix and the
     * length, not the token text.
     */
    @Description("Token to authenticate with the SCIM API")
    Optional<ScimToken> getToken();

    interface Builder extends ConfigBuilder<Scim, ImmutableScim.Builder> {}

}
