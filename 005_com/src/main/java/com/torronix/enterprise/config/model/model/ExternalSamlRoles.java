/*
 * Describes SAML role settings for the case where the identity provider supplies roles, registered
 * with Jackson under the type name "external" as a SamlRoles subtype. Its only setting is the name
 * of the assertion attribute that holds role names, and it is built through
 * ImmutableExternalSamlRoles.ExternalSamlRolesBuilder.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
@JsonTypeName("external")
public interface ExternalSamlRoles extends Buildable<ExternalSamlRoles, ImmutableExternalSamlRoles, ImmutableExternalSamlRoles.ExternalSamlRolesBuilder>, SamlRoles {

    @Description("Name of the SAML attribute holding role names")
    String getAttribute();

    interface Builder extends ConfigBuilder<ExternalSamlRoles, ImmutableExternalSamlRoles.ExternalSamlRolesBuilder> {

    }

}
