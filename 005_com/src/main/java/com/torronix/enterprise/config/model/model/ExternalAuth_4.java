package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

/**
 * Identity provider config pairing LdapExternalAuth_4 with SamlExternalAuth_2, the first version
 * here that moves SAML forward.
 */
@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(LdapExternalAuth_4.class), @JsonSubTypes.Type(SamlExternalAuth_2.class)})
public interface ExternalAuth_4 {

    @Description("Name of this identity provider configuration")
    String getDisplayName();

    // Builder that holds at most one selected subtype builder and builds that subtype.
    final class Builder extends ValueBuilderBase {

        public Builder() {

        }

        public Builder(ExternalAuth_4 original) {
            super(original);
        }

        public ImmutableLdapExternalAuth_4.Builder ldap() {
            return selectSubtype(ImmutableLdapExternalAuth_4.class, ImmutableLdapExternalAuth_4.Builder.class, ImmutableLdapExternalAuth_4::builder, ldap -> ImmutableLdapExternalAuth_4.builder().from(ldap), ImmutableLdapExternalAuth_4.Builder::build);
        }

        /**
         * Switches to SAML version 2, copying an existing value or starting fresh.
         */
        public ImmutableSamlExternalAuth_2.Builder saml() {
            return selectSubtype(SamlExternalAuth_2.class, ImmutableSamlExternalAuth_2.Builder.class, ImmutableSamlExternalAuth_2::builder, saml -> ImmutableSamlExternalAuth_2.builder().from(saml), ImmutableSamlExternalAuth_2.Builder::build);
        }

        /**
         * The cast holds only while ldap and saml are the only selectable subtypes.
         */
        public ExternalAuth_4 buildAuth() {
            return (ExternalAuth_4) super.buildSubtype();
        }

        @Override
        public Object build() {
            return buildAuth();
        }
    }
}
