/*
 * Describes SAML role settings where the identity provider supplies roles, registered with Jackson
 * as "external" under SamlRoles_2. It names the assertion attribute that carries role names, and
 * it is built through ImmutableExternalSamlRoles2.Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@ApiDto
@Keep
@JsonTypeName("external")
public interface ExternalSamlRoles_2 extends Buildable<ExternalSamlRoles_2, ImmutableExternalSamlRoles2, ImmutableExternalSamlRoles2.Builder>, SamlRoles_2 {

    @Description("Name of the SAML attribute holding role names")
    String getAttribute();

    @Description("Mappings between predefined Develocity roles and identity provider role names")
    default ExternalAuthRoleMappings getMappings() {
        return ImmutableExternalAuthRoleMappings.empty();
    }

    interface Builder extends ConfigBuilder<ExternalSamlRoles_2, ImmutableExternalSamlRoles2.Builder> {

    }

}
