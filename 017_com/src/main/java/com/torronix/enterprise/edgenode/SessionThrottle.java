/*
 * A Ratpack throttle whose permit count comes from the session config's parallelism; the int
 * constructor sets the size directly.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.broker.session.SessionConfig;

import ratpack.exec.internal.DefaultThrottle;

@Singleton
class SessionThrottle extends DefaultThrottle {
    @Inject
    public SessionThrottle(SessionConfig config) {
        super(config.getParallelism());
    }

    SessionThrottle(int size) {
        super(size);
    }
}
