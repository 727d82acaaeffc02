/*
 * Holds four independent SAML security switches as an immutable value. Each one defaults to false,
 * so signing, signature validation and assertion encryption are off unless a config turns them on
 * one by one.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ApiDoc;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableSamlExternalAuthOptions;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueType;
import com.torronix.obfuscation.Keep;

@Keep
@ValueType
public interface SamlExternalAuthOptions extends BuildableValue<SamlExternalAuthOptions, ImmutableSamlExternalAuthOptions, ImmutableSamlExternalAuthOptions.Builder> {

    @ApiDoc("Sign authentication requests?")
    default boolean getSignAuthenticationRequests() {
        return false;
    }

    @ApiDoc("Enable signature validation of SAML responses?")
    default boolean getValidateResponseSignature() {
        return false;
    }

    @ApiDoc("Enable signature validation of SAML assertions?")
    default boolean getValidateAssertionSignature() {
        return false;
    }

    @ApiDoc("Encrypt SAML assertions?")
    default boolean getRequireEncryptedAssertion() {
        return false;
    }

    interface Builder extends ValueBuilder<SamlExternalAuthOptions, ImmutableSamlExternalAuthOptions.Builder> {
    }
}
