package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.LegacyRole;

import org.junit.jupiter.api.Test;

import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class SettingsModelRolesTest {

    @Test
    void prefixedDefaultRoleNamesBecomeTheirIdentityProviderValue() {
        Role admin = LegacyRole.prefixRoles(Role.DEFAULT_ROLES).get(Role.DEFAULT_ADMIN_ROLE_NAME);
        assertEquals(Optional.of("ge-admin"), admin.getIdentityProviderAttributeValue());
        assertEquals(Role.DEFAULT_ADMIN_ROLE.getPermissions(), admin.getPermissions());
    }

    @Test
    void pemSetsWithCrlfAndSeveralBlocksPassAndOtherTextFails() {
        String block = "-----BEGIN CERTIFICATE-----\nMIIBszCCAVmgAwIBAgIU\nQUJDRA==\n-----END CERTIFICATE-----\n";
        X509CertificateSet.fromPem((block + block).replace("\n", "\r\n"));
        assertThrows(IllegalArgumentException.class, () -> X509CertificateSet.fromPem("-----BEGIN CERTIFICATE-----\nno pem!\n-----END CERTIFICATE-----\n"));
    }
}
