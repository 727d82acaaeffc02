/*
 * Describes SAML role settings where the identity provider supplies roles, registered with Jackson
 * as "external" under SamlRoles_1. It names the assertion attribute that carries role names. It
 * also exposes role mappings, which fall back to a shared canonical instance when none are given,
 * and it is built through ImmutableExternalSamlRoles1.Builder.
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
public interface ExternalSamlRoles_1 extends Buildable<ExternalSamlRoles_1, ImmutableExternalSamlRoles1, ImmutableExternalSamlRoles1.Builder>, SamlRoles_1 {

    @Description("Name of the SAML attribute holding role names")
    String getAttribute();

    @Description("Mappings between predefined Develocity roles and identity provider role names")
    default ExternalAuthRoleMappings_1 getMappings() {
        return ImmutableExternalAuthRoleMappings2.getCanonicalInstance();
    }

    interface Builder extends ConfigBuilder<ExternalSamlRoles_1, ImmutableExternalSamlRoles1.Builder> {

    }

}
