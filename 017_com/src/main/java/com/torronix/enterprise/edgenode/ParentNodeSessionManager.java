/*
 * Contract for connecting the edge node to a parent and reporting the result. connect starts an
 * attempt for a spec, which may be null. getState exposes the spec in use, a since instant, and
 * either a session or a sign-in failure.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.util.Optional;

import ratpack.exec.Operation;

public interface ParentNodeSessionManager {

    /**
     * Attempt to connect to the specified parent.
     */
    Operation connect(@Nullable ConnectionSpec connectionSpec);

    Optional<SessionManagerState> getState();

    interface SessionManagerState {

        public ConnectionSpec getConnectionSpec();

        public Instant getSince();

        public Optional<ParentNodeSession> getSession();

        public Optional<SignInFailure> getSignInFailure();

        /**
         * A sign-in failure has two timestamps and two optional causes: a failure reported in a
         * sign-in response, an exception, or both.
         */
        final class SignInFailure {

            public final Instant since;

            public final Instant latest;

            @Nullable
            public final SignInEndpoint.Response2.SignInFailure signInFailure;

            @Nullable
            public final Exception exception;

            /**
             * Stores the arguments as given; signInFailure and exception are not checked and may
             * be null, which matches the field annotations.
             */
            public SignInFailure(
                Instant since,
                Instant latest, SignInEndpoint.Response2.SignInFailure signInFailure, Exception exception
            ) {
                this.since = since;
                this.latest = latest;
                this.signInFailure = signInFailure;
                this.exception = exception;
            }

        }

    }

}
