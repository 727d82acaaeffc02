package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

/**
 * Identity provider config pairing LdapExternalAuth_2 with the unchanged SamlExternalAuth_1. The
 * "type" property selects the subtype.
 */
@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(LdapExternalAuth_2.class), @JsonSubTypes.Type(SamlExternalAuth_1.class)})
public interface ExternalAuth_2 {

    @Description("Name of this identity provider configuration")
    String getDisplayName();

    // Builder that holds at most one selected subtype builder and builds that subtype.
    final class Builder extends ValueBuilderBase {

        public Builder() {

        }

        public Builder(ExternalAuth_2 original) {
            super(original);
        }

        /**
         * Switches to LDAP, copying an existing version 2 value or starting fresh.
         */
        public ImmutableLdapExternalAuth_2.ImmutableLdapExternalAuthBuilder ldap() {
            return selectSubtype(ImmutableLdapExternalAuth_2.class, ImmutableLdapExternalAuth_2.ImmutableLdapExternalAuthBuilder.class, ImmutableLdapExternalAuth_2::builder, ldap -> ImmutableLdapExternalAuth_2.builder().from(ldap), ImmutableLdapExternalAuth_2.ImmutableLdapExternalAuthBuilder::build);
        }

        /**
         * The SAML branch reuses the version 1 SAML builder, so its schema is shared with
         * ExternalAuth_1.
         */
        public ImmutableSamlExternalAuth_1.Builder saml() {
            return selectSubtype(SamlExternalAuth_1.class, ImmutableSamlExternalAuth_1.Builder.class, ImmutableSamlExternalAuth_1::builder, saml -> ImmutableSamlExternalAuth_1.builder().from(saml), ImmutableSamlExternalAuth_1.Builder::build);
        }

        public ExternalAuth_2 buildAuth() {
            return (ExternalAuth_2) super.buildSubtype();
        }

        @Override
        public Object build() {
            return buildAuth();
        }
    }
}
