/*
 * Resolves an optional access token for a connection; create stacks a MemoizingTokenProvider over
 * a CachingTokenSource, so outcomes are kept per server address at two levels.
 */
package com.torronix.enterprise.agent.auth;

import com.torronix.enterprise.java.time.TimeSource;
import com.torronix.scan.agent.transport.ConnectionConfig2;

import java.util.Optional;

@FunctionalInterface
public interface AccessTokenProvider {

    Optional<String> resolveToken(ConnectionConfig2 connectionSpec);

    static AccessTokenProvider create(TimeSource clock) {
        return new MemoizingTokenProvider(() -> CachingTokenSource.create(clock));
    }

}
