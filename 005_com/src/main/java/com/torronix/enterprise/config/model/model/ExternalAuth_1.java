/*
 * Defines a polymorphic identity-provider setting whose JSON "type" property selects
 * LdapExternalAuth_1 or SamlExternalAuth_1, sharing only a display name. The nested Builder picks
 * a variant with ldap() or saml(), and buildAuth() returns the result as ExternalAuth_1.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(LdapExternalAuth_1.class), @JsonSubTypes.Type(SamlExternalAuth_1.class)})
public interface ExternalAuth_1 {

    @Description("Name of this identity provider configuration")
    String getDisplayName();

    // Each variant method gives subtype() the type to match, its builder class, a fresh-builder
    // factory, a from()-based copy function and the build function.
    final class Builder extends ValueBuilderBase {

        public Builder() {

        }

        /**
         * Starts from an existing value so that subtype() can copy it into the matching variant
         * builder.
         */
        public Builder(ExternalAuth_1 original) {
            super(original);
        }

        public ImmutableLdapExternalAuth2.Builder ldap() {
            return subtype(LdapExternalAuth_1.class, ImmutableLdapExternalAuth2.Builder.class, ImmutableLdapExternalAuth2::builder, ldap -> ImmutableLdapExternalAuth2.builder().from(ldap), ImmutableLdapExternalAuth2.Builder::build);
        }

        /**
         * The SAML variant is built through SamlExternalAuthValue rather than an Immutable* class.
         */
        public SamlExternalAuthValue.Builder saml() {
            return subtype(SamlExternalAuth_1.class, SamlExternalAuthValue.Builder.class, SamlExternalAuthValue::builder, saml -> SamlExternalAuthValue.builder().from(saml), SamlExternalAuthValue.Builder::build);
        }

        /**
         * The cast fails with ClassCastException if construct() yields something other than an
         * ExternalAuth_1.
         */
        public ExternalAuth_1 buildAuth() {
            return (ExternalAuth_1) construct();
        }

        @Override
        public Object buildObject() {
            return buildAuth();
        }
    }
}
