/*
 * Groups four SAML switches: signing requests, validating response signatures, validating
 * assertion signatures and requiring encrypted assertions. Each is a default method returning
 * false.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ConfigMarker
public interface SamlExternalAuthOptions extends Buildable<SamlExternalAuthOptions, ImmutableSamlExternalAuthOptions, ImmutableSamlExternalAuthOptions.Builder> {

    /**
     * With nothing overriding these defaults, all four switches read false.
     */
    @Description("Sign authentication requests?")
    default boolean getSignAuthenticationRequests() {
        return false;
    }

    @Description("Enable signature validation of SAML responses?")
    default boolean getValidateResponseSignature() {
        return false;
    }

    @Description("Enable signature validation of SAML assertions?")
    default boolean getValidateAssertionSignature() {
        return false;
    }

    @Description("Encrypt SAML assertions?")
    default boolean getRequireEncryptedAssertion() {
        return false;
    }

    /**
     * Builder type named in the Buildable parameters; it declares no methods of its own.
     */
    interface Builder extends ConfigBuilder<SamlExternalAuthOptions, ImmutableSamlExternalAuthOptions.Builder> {
    }
}
