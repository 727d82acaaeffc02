/*
 * Describes a SAML identity provider as an immutable API value. Its metadata and roles have no
 * default and must be supplied, while options and user attribute mappings fall back to default
 * instances.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

/**
 * Jackson writes type and displayName before the other properties and uses "saml" as this
 * subtype's type name.
 */
@ApiDto
@Keep
@JsonTypeName("saml")
@JsonPropertyOrder({"type", "displayName"})
public interface SamlExternalAuth extends Buildable<SamlExternalAuth, ImmutableSamlExternalAuth, ImmutableSamlExternalAuth.ImmutableSamlExternalAuthBuilder>, ExternalAuth {

    @Description("SAML metadata that describes this identity provider")
    BinaryData getIdpMetadata();

    @Description("Groups all options and is only necessary when one or more needs to be enabled")
    default SamlExternalAuthOptions getOptions() {
        return ImmutableSamlExternalAuthOptions.getDefaultInstance();
    }

    @Description("Describes how user attributes are mapped")
    default SamlUserAttributeMappings getUserAttributes() {
        return ImmutableSamlUserAttributeMappings.defaultInstance();
    }

    @Description("Holds information when the identity provider manages roles")
    SamlRoles getRoles();

    interface Builder extends ConfigBuilder<SamlExternalAuth, ImmutableSamlExternalAuth.ImmutableSamlExternalAuthBuilder> {
    }
}
