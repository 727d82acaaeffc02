/*
 * Describes an authentication configuration value with an optional external auth, anonymous roles
 * and login timeouts. Roles and timeouts fall back to shared defaults when unset. The nested
 * Builder ties the interface to the generated ImmutableAuth5 builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;
import java.util.Set;

@Keep
@ConfigMarker
public interface Auth_4 extends Buildable<Auth_4, ImmutableAuth5, ImmutableAuth5.Builder> {

    Optional<ExternalAuth_4> getExternal();

    /**
     * Returns the shared DEFAULTS constant itself when no anonymous roles are configured.
     */
    default Set<AnonymousAccessControlRole> getAnonymousRoles() {
        return AnonymousAccessControlRole.DEFAULTS;
    }

    @Description("Timeouts you can specify for user logins in Develocity")
    default AccessTimeouts_1 getTimeouts() {
        return ImmutableAccessTimeouts1.defaultInstance();
    }


    interface Builder extends ConfigBuilder<Auth_4, ImmutableAuth5.Builder> {
    }
}
