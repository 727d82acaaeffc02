package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

/**
 * Identity provider config that uses the first LDAP and SAML versions. Jackson picks the subtype
 * by the "type" property.
 */
@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(LdapExternalAuth_1.class), @JsonSubTypes.Type(SamlExternalAuth_1.class)})
public interface ExternalAuth_1 {

    @Description("Name of this identity provider configuration")
    String getDisplayName();

    // Builder that holds at most one selected subtype builder and builds that subtype.
    final class Builder extends ValueBuilderBase {

        public Builder() {

        }

        public Builder(ExternalAuth_1 original) {
            super(original);
        }

        /**
         * Switches to LDAP, copying an existing LdapExternalAuth_1 value through from(), or
         * otherwise starting fresh.
         */
        public ImmutableLdapExternalAuth_1.Builder ldap() {
            return selectSubtype(LdapExternalAuth_1.class, ImmutableLdapExternalAuth_1.Builder.class, ImmutableLdapExternalAuth_1::builder, ldap -> ImmutableLdapExternalAuth_1.builder().from(ldap), ImmutableLdapExternalAuth_1.Builder::build);
        }

        public ImmutableSamlExternalAuth_1.Builder saml() {
            return selectSubtype(SamlExternalAuth_1.class, ImmutableSamlExternalAuth_1.Builder.class, ImmutableSamlExternalAuth_1::builder, saml -> ImmutableSamlExternalAuth_1.builder().from(saml), ImmutableSamlExternalAuth_1.Builder::build);
        }

        /**
         * The cast holds only while ldap and saml are the only selectable subtypes.
         */
        public ExternalAuth_1 buildAuth() {
            return (ExternalAuth_1) super.buildSubtype();
        }

        @Override
        public Object build() {
            return buildAuth();
        }
    }
}
