/*
 * Defines a polymorphic identity-provider setting whose JSON "type" property picks
 * LdapExternalAuth_3 or SamlExternalAuth_1, sharing only a display name. The nested Builder
 * selects a variant with ldap() or saml(), and buildAuth() returns the constructed value as
 * ExternalAuth_3.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(LdapExternalAuth_3.class), @JsonSubTypes.Type(SamlExternalAuth_1.class)})
public interface ExternalAuth_3 {

    @Description("Name of this identity provider configuration")
    String getDisplayName();

    // The variant methods give subtype() the matching type, the builder class, a fresh-builder
    // factory, a from()-based copy function and the build function.
    final class Builder extends ValueBuilderBase {

        public Builder() {

        }

        public Builder(ExternalAuth_3 original) {
            super(original);
        }

        /**
         * LDAP values come from ImmutableLdapExternalAuth4 and are matched against
         * LdapExternalAuth_3.
         */
        public ImmutableLdapExternalAuth4.Builder ldap() {
            return subtype(LdapExternalAuth_3.class, ImmutableLdapExternalAuth4.Builder.class, ImmutableLdapExternalAuth4::builder, ldap -> ImmutableLdapExternalAuth4.builder().from(ldap), ImmutableLdapExternalAuth4.Builder::build);
        }

        public SamlExternalAuthValue.Builder saml() {
            return subtype(SamlExternalAuth_1.class, SamlExternalAuthValue.Builder.class, SamlExternalAuthValue::builder, saml -> SamlExternalAuthValue.builder().from(saml), SamlExternalAuthValue.Builder::build);
        }

        /**
         * Casts construct()'s result; anything that is not an ExternalAuth_3 throws
         * ClassCastException.
         */
        public ExternalAuth_3 buildAuth() {
            return (ExternalAuth_3) construct();
        }

        @Override
        public Object buildObject() {
            return buildAuth();
        }
    }
}
