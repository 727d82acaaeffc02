/*
 * Describes a SAML identity provider as one immutable value that can be used wherever
 * ExternalAuth_1, ExternalAuth_2 or ExternalAuth_3 is expected. Metadata and roles are required,
 * and options and attribute mappings fall back to shared default instances. Jackson uses the type
 * name "saml" and writes type and displayName first.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.ApiDoc;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableSamlExternalAuth1;
import com.torronix.enterprise.edgenode.ImmutableSamlExternalAuthOptions;
import com.torronix.enterprise.edgenode.ImmutableSamlUserAttributeMappings;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

@Keep
@ValueStyle
@JsonTypeName("saml")
@JsonPropertyOrder({"type", "displayName"})
public interface SamlExternalAuth_1 extends ExternalAuth_1, ExternalAuth_2, ExternalAuth_3, BuildableValue<SamlExternalAuth_1, ImmutableSamlExternalAuth1, ImmutableSamlExternalAuth1.Builder> {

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

    // Returns SamlRoles_1, whose Builder chooses between the external and local variants; it has
    // no default, so every built value must carry one.
    @ApiDoc("Holds information when the identity provider manages roles")
    SamlRoles_1 getRoles();

    interface Builder extends ValueBuilder<SamlExternalAuth_1, ImmutableSamlExternalAuth1.Builder> {
    }
}
