package com.torronix.enterprise.config.model.model;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The LDAP roles editor of the settings model, as a settings builder uses it.
 */
class LdapRolesWrapperTest {

    @Test
    void editedLocalRolesAreBuilt() {
        var wrapper = new LdapRoles_1.LdapRoles1Wrapper(ImmutableLocalLdapRoles1.builder().addDefault(AccessRole.BUILD_SCAN_VIEW).build());
        wrapper.asLocal().addDefault(AccessRole.ADMINISTRATION);

        assertEquals(ImmutableLocalLdapRoles1.builder().addDefaults(AccessRole.BUILD_SCAN_VIEW, AccessRole.ADMINISTRATION).build(), wrapper.buildObject());
    }
}
