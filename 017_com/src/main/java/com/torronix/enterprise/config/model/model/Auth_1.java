/*
 * Holds an optional external provider, a fixed default of anonymous roles and login timeouts as an
 * immutable configuration value with its own builder type.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.collect.ImmutableSet;
import com.torronix.enterprise.edgenode.ok;
import com.torronix.enterprise.edgenode.ol;
import com.torronix.enterprise.edgenode.om;
import com.torronix.enterprise.edgenode.PropertyDescription;
import com.torronix.obfuscation.Keep;

import java.util.Optional;
import java.util.Set;

@Keep
@ok
public interface Auth_1 extends ol<Auth_1, p, p.a> {

    Optional<ExternalAuth_1> getExternal();

    default Set<AnonymousAccessControlRole_1> getAnonymousRoles() {
        // Built inline rather than from AnonymousAccessControlRole_1.DEFAULTS, yet it holds the
        // same two scan constants, so both must change together.
        return ImmutableSet.of(AnonymousAccessControlRole_1.BUILD_SCAN_VIEW, AnonymousAccessControlRole_1.BUILD_SCAN_PUBLISH);
    }

    @PropertyDescription(
        value = "Timeouts you can specify for user logins in Develocity"
    )
    default AccessTimeouts_1 getTimeouts() {
        return d.a();
    }

    interface Builder extends om<Auth_1, p.a> {
    }
}
