/*
 * Creates CSRF tokens whose value comes from UniqueId.generateSecure. Each expires config.ttl
 * after the clock's current instant, so with a 30 minute ttl a token made at 10:00 expires at
 * 10:30.
 */
package com.torronix.ratpack.csrf;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.UniqueId;

import java.time.Clock;

@Singleton
final class CsrfTokenGenerator {

    private final Clock clock;
    private final CsrfConfig config;

    @Inject
    CsrfTokenGenerator(Clock clock, CsrfConfig config) {
        this.clock = clock;
        this.config = config;
    }

    CsrfToken newToken() {
        return new CsrfToken(
            UniqueId.generateSecure(),
            clock.instant().plus(config.ttl)
        );
    }

}
