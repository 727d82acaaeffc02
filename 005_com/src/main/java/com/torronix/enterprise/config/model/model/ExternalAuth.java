/*
 * Defines the polymorphic identity-provider setting, read from JSON as an LDAP or SAML variant
 * chosen by a "type" property. Its only common property is a display name. The nested Builder
 * picks a variant through ldap() or saml(), and buildAuth() returns the finished value typed as
 * ExternalAuth.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

/**
 * Jackson stores the subtype name in the "type" property and resolves it against the two classes
 * listed below.
 */
@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
                  @JsonSubTypes.Type(LdapExternalAuth.class),
                  @JsonSubTypes.Type(SamlExternalAuth.class)
              }
)
public interface ExternalAuth {

    @Description("Name of this identity provider configuration")
    String getDisplayName();

    // Each variant method hands subtype() the type to match, the builder class, a factory for a
    // fresh builder, a function that copies an existing value into a builder via from(), and the
    // build function.
    final class Builder extends ValueBuilderBase {

        public Builder() {

        }

        public Builder(ExternalAuth original) {
            super(original);
        }

        public ImmutableLdapExternalAuth.ImmutableLdapExternalAuthBuilder ldap() {
            return subtype(ImmutableLdapExternalAuth.class, ImmutableLdapExternalAuth.ImmutableLdapExternalAuthBuilder.class, ImmutableLdapExternalAuth::builder, ldap -> ImmutableLdapExternalAuth.builder().from(ldap), ImmutableLdapExternalAuth.ImmutableLdapExternalAuthBuilder::build);
        }

        public ImmutableSamlExternalAuth.ImmutableSamlExternalAuthBuilder saml() {
            return subtype(SamlExternalAuth.class, ImmutableSamlExternalAuth.ImmutableSamlExternalAuthBuilder.class, ImmutableSamlExternalAuth::builder, saml -> ImmutableSamlExternalAuth.builder().from(saml), ImmutableSamlExternalAuth.ImmutableSamlExternalAuthBuilder::build);
        }

        /**
         * Casts whatever construct() produces, so a result that is not an ExternalAuth fails here
         * with a ClassCastException.
         */
        public ExternalAuth buildAuth() {
            return (ExternalAuth) construct();
        }

        @Override
        public Object buildObject() {
            return buildAuth();
        }
    }
}
