/*
 * Describes a SAML identity provider as an immutable value usable as ExternalAuth_4. The metadata
 * and a SamlRoles_2 variant are required, while options and user-attribute mappings fall back to
 * shared default instances. Jackson names the type "saml" and writes type and displayName first.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.ApiDoc;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableSamlExternalAuth2;
import com.torronix.enterprise.edgenode.ImmutableSamlExternalAuthOptions;
import com.torronix.enterprise.edgenode.ImmutableSamlUserAttributeMappings;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

@Keep
@ValueStyle
@JsonTypeName("saml")
@JsonPropertyOrder({"type", "displayName"})
public interface SamlExternalAuth_2 extends ExternalAuth_4, BuildableValue<SamlExternalAuth_2, ImmutableSamlExternalAuth2, ImmutableSamlExternalAuth2.Builder> {
    @ApiDoc("SAML metadata that describes this identity provider")
    BinaryData getIdpMetadata();

    @ApiDoc("Groups all options and is only necessary when one or more needs to be enabled")
    default SamlExternalAuthOptions getOptions() {
        return ImmutableSamlExternalAuthOptions.getDefaultInstance();
    }

    @ApiDoc("Describes how user attributes are mapped")
    default SamlUserAttributeMappings getUserAttributes() {
        return ImmutableSamlUserAttributeMappings.getDefaultInstance();
    }

    // Has no default; building without roles fails, so one of the two SamlRoles_2 variants must be
    // chosen.
    @ApiDoc("Holds information when the identity provider manages roles")
    SamlRoles_2 getRoles();

    interface Builder extends ValueBuilder<SamlExternalAuth_2, ImmutableSamlExternalAuth2.Builder> {
    }
}
