package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Instant;

/**
 * Uses {@link ParentNodeSessionManager.SessionManagerState} status to derive {@link SessionStatus}.
 */
@Singleton
public class SessionStatusProvider implements SessionStatusSource {

    private final ParentNodeSessionManager sessionManager;
    private final CatalogManager catalogManager;

    @Inject
    public SessionStatusProvider(ParentNodeSessionManager sessionManager, CatalogManager catalogManager) {
        this.sessionManager = sessionManager;
        this.catalogManager = catalogManager;
    }

    @Override
    public SessionStatus currentStatus() {
        return sessionManager.getState()
            .map(this::toStatus)
            .orElse(SessionStatus.EMPTY);
    }

    /**
     * The failure time and the failure reason both come from the same sign-in failure, so they are
     * either both set or both null.
     */
    private SessionStatus toStatus(ParentNodeSessionManager.SessionManagerState state) {
        return new SessionStatus(
            state.getConnectionSpec().parentKey,
            state.getSince(),
            state.getSession().isPresent(),
            (Instant) catalogManager.lastSyncTime().orElse(null),
            (Instant) state.getSignInFailure().map(e -> e.since).orElse(null),
            (SignInEndpoint.Response2.SignInFailure) state.getSignInFailure().map(e -> e.signInFailure).orElse(null),
            errorTypeOf(state)
        );
    }

    /**
     * Returns null when there is no sign-in failure or when its error is null. Network errors are
     * tested before other RPC errors.
     */
    private static @Nullable2 SessionStatus.ErrorType errorTypeOf(ParentNodeSessionManager.SessionManagerState state) {
        return state.getSignInFailure().map(errorInfo -> {
            Exception e = errorInfo.error;
            SessionStatus.ErrorType error = null;
            // The order of these checks matters if one exception type extends the other; the first
            // match wins.
            if (e instanceof RpcNetworkException) {
                error = SessionStatus.ErrorType.NETWORK;
            }
            else if (e instanceof RpcClientException) {
                error = SessionStatus.ErrorType.RPC;
            }
            else if (e != null) {
                error = SessionStatus.ErrorType.OTHER;
            }
            return error;
        }).orElse(null);
    }
}
