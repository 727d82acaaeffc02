/*
 * Describes a SAML identity provider as an immutable API value that implements ExternalAuth_1,
 * ExternalAuth_2 and ExternalAuth_3 at once. Metadata and SamlRoles_1 roles must be supplied,
 * while options and user attribute mappings default to stock instances.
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
public interface SamlExternalAuth_1 extends Buildable<SamlExternalAuth_1, SamlExternalAuthValue, SamlExternalAuthValue.Builder>, ExternalAuth_1, ExternalAuth_2, ExternalAuth_3 {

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
    SamlRoles_1 getRoles();

    interface Builder extends ConfigBuilder<SamlExternalAuth_1, SamlExternalAuthValue.Builder> {
    }
}
