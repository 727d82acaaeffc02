/*
 * Names the SAML attributes from which a user's first name, last name and email are read. Each is
 * Optional, so any of them may be left unset.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ConfigMarker
public interface SamlUserAttributeMappings extends Buildable<SamlUserAttributeMappings, ImmutableSamlUserAttributeMappings, ImmutableSamlUserAttributeMappings.Builder> {

    @Description("Name of the SAML attribute holding first name")
    Optional<String> getFirstName();

    @Description("Name of the SAML attribute holding last name")
    Optional<String> getLastName();

    @Description("Name of the SAML attribute holding email address")
    Optional<String> getEmail();

    /**
     * Builder type named in the Buildable parameters; it declares no methods itself.
     */
    interface Builder extends ConfigBuilder<SamlUserAttributeMappings, ImmutableSamlUserAttributeMappings.Builder> {
    }
}
