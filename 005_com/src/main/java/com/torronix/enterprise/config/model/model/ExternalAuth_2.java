/*
 * Defines a polymorphic identity-provider setting whose JSON "type" property selects
 * LdapExternalAuth_2 or SamlExternalAuth_1, with a display name as the only shared property. The
 * nested Builder chooses the variant through ldap() or saml(), and buildAuth() returns the result
 * as ExternalAuth_2.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(LdapExternalAuth_2.class), @JsonSubTypes.Type(SamlExternalAuth_1.class)})
public interface ExternalAuth_2 {

    @Description("Name of this identity provider configuration")
    String getDisplayName();

    // The variant methods give subtype() the target type, builder class, a fresh-builder factory,
    // a copy function using from() and the build function.
    final class Builder extends ValueBuilderBase {

        public Builder() {

        }

        public Builder(ExternalAuth_2 original) {
            super(original);
        }

        /**
         * LDAP values are built with ImmutableLdapExternalAuth3 and matched against
         * LdapExternalAuth_2.
         */
        public ImmutableLdapExternalAuth3.ImmutableLdapExternalAuthBuilder ldap() {
            return subtype(LdapExternalAuth_2.class, ImmutableLdapExternalAuth3.ImmutableLdapExternalAuthBuilder.class, ImmutableLdapExternalAuth3::builder, ldap -> ImmutableLdapExternalAuth3.builder().from(ldap), ImmutableLdapExternalAuth3.ImmutableLdapExternalAuthBuilder::build);
        }

        public SamlExternalAuthValue.Builder saml() {
            return subtype(SamlExternalAuth_1.class, SamlExternalAuthValue.Builder.class, SamlExternalAuthValue::builder, saml -> SamlExternalAuthValue.builder().from(saml), SamlExternalAuthValue.Builder::build);
        }

        /**
         * Casts construct()'s result, so a value of another type fails here with
         * ClassCastException.
         */
        public ExternalAuth_2 buildAuth() {
            return (ExternalAuth_2) construct();
        }

        @Override
        public Object buildObject() {
            return buildAuth();
        }
    }
}
