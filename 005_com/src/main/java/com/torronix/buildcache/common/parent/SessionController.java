/*
 * Control side of the parent session: setting or clearing the connection spec, and reading the
 * current state. SessionInfo exposes the spec, the time the state began, the session if one
 * exists, and the latest failure.
 */
package com.torronix.buildcache.common.parent;

import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.buildcachenode.SignInEndpoint.SignInResponse.SignInFailure;

import java.time.Instant;
import java.util.Optional;

import ratpack.exec.Operation;

public interface SessionController {

    Operation updateConnectionSpec(@Nullable ConnectionSpec connectionSpec);

    Optional<SessionInfo> getSessionInfo();

    interface SessionInfo {

        ConnectionSpec getConnectionSpec();

        Instant getSince();

        Optional<ParentSession> getSession();

        Optional<SignInStatus> getStatus();

        final class SignInStatus {
            /**
             * Time while failing to connect
             */
            public final Instant since;
            /**
             * Time of latest error update
             */
            public final Instant latest;
            /**
             * Set when the parent answered with a failure response. In ParentNodeSessionManager,
             * exactly one of this field and exception is non-null.
             */
            @Nullable
            public final SignInFailure signInFailure;
            /**
             * Set when the call itself failed, for example a connection or RPC error.
             */
            @Nullable
            public final Exception exception;

            public SignInStatus(Instant since, Instant latest, SignInFailure signInFailure, Exception exception) {
                this.since = since;
                this.latest = latest;
                this.signInFailure = signInFailure;
                this.exception = exception;
            }
        }

    }

}
