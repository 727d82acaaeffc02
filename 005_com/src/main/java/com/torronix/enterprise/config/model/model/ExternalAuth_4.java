/*
 * Defines a polymorphic identity-provider setting whose JSON "type" property picks
 * LdapExternalAuth_4 or SamlExternalAuth_2, sharing only a display name. The nested Builder
 * chooses a variant through ldap() or saml(), and buildAuth() returns it as ExternalAuth_4.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(LdapExternalAuth_4.class), @JsonSubTypes.Type(SamlExternalAuth_2.class)})
public interface ExternalAuth_4 {

    @Description("Name of this identity provider configuration")
    String getDisplayName();

    // The variant methods give subtype() the matching type, the builder class, a fresh-builder
    // factory, a from()-based copy function and the build function.
    final class Builder extends ValueBuilderBase {

        public Builder() {

        }

        public Builder(ExternalAuth_4 original) {
            super(original);
        }

        public ImmutableLdapExternalAuth5.Builder ldap() {
            return subtype(LdapExternalAuth_4.class, ImmutableLdapExternalAuth5.Builder.class, ImmutableLdapExternalAuth5::builder, ldap -> ImmutableLdapExternalAuth5.builder().from(ldap), ImmutableLdapExternalAuth5.Builder::build);
        }

        /**
         * Here the SAML variant is SamlExternalAuth_2, built with ImmutableSamlExternalAuth2.
         */
        public ImmutableSamlExternalAuth2.Builder saml() {
            return subtype(SamlExternalAuth_2.class, ImmutableSamlExternalAuth2.Builder.class, ImmutableSamlExternalAuth2::builder, saml -> ImmutableSamlExternalAuth2.builder().from(saml), ImmutableSamlExternalAuth2.Builder::build);
        }

        /**
         * Casts construct()'s result; a non-ExternalAuth_4 value throws ClassCastException.
         */
        public ExternalAuth_4 buildAuth() {
            return (ExternalAuth_4) construct();
        }

        @Override
        public Object buildObject() {
            return buildAuth();
        }
    }
}
