/*
 * Creates fresh CSRF tokens, each with a new unique id and an expiry of the clock's current
 * instant plus the configured ttl. For example, a clock reading 12:00 with a ttl of 30 minutes
 * gives 12:30.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.csrf.CsrfConfig;
import com.torronix.ratpack.csrf.CsrfToken;

import java.time.Clock;

@Singleton
final class CsrfTokenGenerator {

    private final Clock clock;
    private final CsrfConfig csrfConfig;

    @Inject
    CsrfTokenGenerator(Clock clock, CsrfConfig csrfConfig) {
        this.clock = clock;
        this.csrfConfig = csrfConfig;
    }

    CsrfToken newToken() {
        return new CsrfToken(UniqueId.generateFast(), clock.instant().plus(csrfConfig.ttl));
    }
}
