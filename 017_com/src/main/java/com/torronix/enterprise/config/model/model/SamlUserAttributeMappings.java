/*
 * Names the SAML attributes from which a user's first name, last name and email address are read.
 * Each entry is an optional attribute name, so any of them can be left unset independently of the
 * others.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ApiDoc;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableSamlUserAttributeMappings;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueType;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueType
public interface SamlUserAttributeMappings extends BuildableValue<SamlUserAttributeMappings, ImmutableSamlUserAttributeMappings, ImmutableSamlUserAttributeMappings.Builder> {

    /**
     * Holds the name of the attribute in the SAML response, not the user's value; the other two
     * getters follow the same rule.
     */
    @ApiDoc("Name of the SAML attribute holding first name")
    Optional<String> getFirstName();

    @ApiDoc("Name of the SAML attribute holding last name")
    Optional<String> getLastName();

    @ApiDoc("Name of the SAML attribute holding email address")
    Optional<String> getEmail();

    public interface Builder extends ValueBuilder<SamlUserAttributeMappings, ImmutableSamlUserAttributeMappings.Builder> {
    }
}
