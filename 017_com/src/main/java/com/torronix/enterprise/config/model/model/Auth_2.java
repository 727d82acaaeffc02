package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.AccessTimeoutsImpl;
import com.torronix.enterprise.edgenode.ImmutableAuth2;
import com.torronix.enterprise.edgenode.ConfigModel;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;
import java.util.Set;

/**
 * Access settings whose unauthenticated access is given as roles. Omitting the anonymous roles
 * yields AnonymousAccessControlRole_1.DEFAULTS, and omitting timeouts yields
 * AccessTimeoutsImpl.defaults().
 */
@Keep
@ConfigModel
public interface Auth_2 extends BuildableValue<Auth_2, ImmutableAuth2, ImmutableAuth2.Builder> {
    /**
     * Configure use of an external LDAP or SAML service for user authentication and role assignment.
     */
    Optional<ExternalAuth_2> getExternal();

    /**
     * Configure permission levels assigned to unauthenticated (anonymous) requests.
     */
    default Set<AnonymousAccessControlRole_1> getAnonymousRoles() {
        return AnonymousAccessControlRole_1.DEFAULTS;
    }

    /**
     * Timeouts you can specify for user logins in Develocity.
     */
    @Description(value = "Timeouts you can specify for user logins in Develocity")
    default AccessTimeouts_1 getTimeouts() {
        return AccessTimeoutsImpl.defaults();
    }

    interface Builder extends ValueBuilder<Auth_2, ImmutableAuth2.Builder> {
    }
}
