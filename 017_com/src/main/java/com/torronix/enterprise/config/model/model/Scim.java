/*
 * Configures SCIM access as an immutable value: an enabled flag that defaults to false, and an
 * optional token.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ApiDoc;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ScimImpl;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueType;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueType
public interface Scim extends BuildableValue<Scim, ScimImpl, ScimImpl.ScimBuilder> {

    @ApiDoc("Whether to allow access to the SCIM API for user and group management")
    default boolean getEnabled() {
        return false;
    }

    /**
     * Is optional, so a config can exist without a token. A ScimToken keeps only a hash, a
     * six-character prefix and the length, never the raw token.
     */
    @ApiDoc("Token to authenticate with the SCIM API")
    Optional<ScimToken> getToken();

    interface Builder extends ValueBuilder<Scim, ScimImpl.ScimBuilder> {
    }
}
