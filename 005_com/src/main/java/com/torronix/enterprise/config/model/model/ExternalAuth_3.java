package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

/**
 * Identity provider config pairing LdapExternalAuth_3 with SamlExternalAuth_1. The "type" property
 * selects the subtype.
 */
@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(LdapExternalAuth_3.class), @JsonSubTypes.Type(SamlExternalAuth_1.class)})
public interface ExternalAuth_3 {

    @Description("Name of this identity provider configuration")
    String getDisplayName();

    // Builder that holds at most one selected subtype builder and builds that subtype.
    final class Builder extends ValueBuilderBase {

        public Builder() {

        }

        public Builder(ExternalAuth_3 original) {
            super(original);
        }

        /**
         * Switches to LDAP version 3, copying an existing value or starting fresh.
         */
        public ImmutableLdapExternalAuth_3.Builder ldap() {
            return selectSubtype(ImmutableLdapExternalAuth_3.class, ImmutableLdapExternalAuth_3.Builder.class, ImmutableLdapExternalAuth_3::builder, ldap -> ImmutableLdapExternalAuth_3.builder().from(ldap), ImmutableLdapExternalAuth_3.Builder::build);
        }

        public ImmutableSamlExternalAuth_1.Builder saml() {
            return selectSubtype(ImmutableSamlExternalAuth_1.class, ImmutableSamlExternalAuth_1.Builder.class, ImmutableSamlExternalAuth_1::builder, saml -> ImmutableSamlExternalAuth_1.builder().from(saml), ImmutableSamlExternalAuth_1.Builder::build);
        }

        /**
         * The cast holds only while ldap and saml are the only selectable subtypes.
         */
        public ExternalAuth_3 buildAuth() {
            return (ExternalAuth_3) super.buildSubtype();
        }

        @Override
        public Object build() {
            return buildAuth();
        }
    }
}
