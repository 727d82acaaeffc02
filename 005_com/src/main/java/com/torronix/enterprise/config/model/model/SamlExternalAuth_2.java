/*
 * Describes a SAML identity provider as an immutable API value of ExternalAuth_4, built through
 * ImmutableSamlExternalAuth2. Metadata and SamlRoles_2 roles must be supplied, while options and
 * user attribute mappings default to stock instances.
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
 * Jackson writes type and displayName first and names this subtype "saml".
 */
@ApiDto
@Keep
@JsonTypeName("saml")
@JsonPropertyOrder({"type", "displayName"})
public interface SamlExternalAuth_2 extends Buildable<SamlExternalAuth_2, ImmutableSamlExternalAuth2, ImmutableSamlExternalAuth2.Builder>, ExternalAuth_4{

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
    SamlRoles_2 getRoles();

    interface Builder extends ConfigBuilder<SamlExternalAuth_2, ImmutableSamlExternalAuth2.Builder> {
    }
}
