package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.AccessTimeoutsImpl;
import com.torronix.enterprise.edgenode.ImmutableAuth4;
import com.torronix.enterprise.edgenode.ConfigModel;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;
import java.util.Set;

/**
 * Access settings whose anonymous roles use AnonymousAccessControlRole, not
 * AnonymousAccessControlRole_1. Omitting them yields AnonymousAccessControlRole.DEFAULTS, and
 * omitting timeouts yields AccessTimeoutsImpl.defaults().
 */
@Keep
@ConfigModel
public interface Auth_4 extends BuildableValue<Auth_4, ImmutableAuth4, ImmutableAuth4.Builder> {
    /**
     * Configure use of an external LDAP or SAML service for user authentication and role assignment.
     */
    Optional<ExternalAuth_4> getExternal();

    /**
     * Configure permission levels assigned to unauthenticated (anonymous) requests.
     */
    default Set<AnonymousAccessControlRole> getAnonymousRoles() {
        return AnonymousAccessControlRole.DEFAULTS;
    }

    /**
     * Timeouts you can specify for user logins in Develocity.
     */
    @Description(value = "Timeouts you can specify for user logins in Develocity")
    default AccessTimeouts_1 getTimeouts() {
        return AccessTimeoutsImpl.defaults();
    }

    interface Builder extends ValueBuilder<Auth_4, ImmutableAuth4.Builder> {}
}
