/*
 * Declares the "local" variant for LdapRoles_3. Its defaults are a Set of SamlRole2 values instead
 * of SamlRole, and a Set holds each role at most once. It is built through
 * ImmutableLocalLdapRoles2.Builder, the builder LdapRoles_3's local() selector returns.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableLocalLdapRoles2;
import com.torronix.enterprise.edgenode.SamlRole2;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

import java.util.Set;

@Keep
@ValueStyle
@JsonTypeName("local")
public interface LocalLdapRoles_2 extends
        LdapRoles_3,
        BuildableValue<LocalLdapRoles_2, ImmutableLocalLdapRoles2, ImmutableLocalLdapRoles2.Builder> {

    Set<SamlRole2> getDefaults();

    interface LocalLdapRoles2Builder extends
            ValueBuilder<LocalLdapRoles_2, ImmutableLocalLdapRoles2.Builder> {
    }

}
