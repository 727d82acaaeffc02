package com.torronix.enterprise.edgenode;

import java.time.Instant;

/**
 * A snapshot of the parent session state. EMPTY has every field null and hasSession set to false.
 */
public final class SessionStatus {

    /**
     * An empty status, used when there is no session manager state.
     */
    public static final SessionStatus EMPTY = new SessionStatus(null, null, false, null, null, null, null);

    /**
     * The key of the parent node.
     */
    public final @Nullable2 SessionKey parentKey;

    /**
     * The instant at which the parent was set.
     */
    public final @Nullable2 Instant parentSetAt;

    /**
     * Indicates if a session is present.
     */
    public final boolean hasSession;

    /**
     * The instant at which the cache catalog was last synced.
     */
    public final @Nullable2 Instant inSyncAt;

    /**
     * The instant since which the current error has been present.
     */
    public final @Nullable2 Instant errorSince;

    /**
     * The reason sign-in failed, if known.
     *
     * @see #lastErrorType
     */
    public final @Nullable2 SignInEndpoint.Response2.SignInFailure signInFailure;

    /**
     * The type of the last error.
     */
    public final @Nullable2 ErrorType lastErrorType;

    public SessionStatus(
        @Nullable2 SessionKey parentKey,
        @Nullable2 Instant parentSetAt,
        boolean hasSession,
        @Nullable2 Instant inSyncAt,
        @Nullable2 Instant errorSince,
        @Nullable2 SignInEndpoint.Response2.SignInFailure signInFailure,
        @Nullable2 ErrorType lastErrorType
    ) {
        this.parentKey = parentKey;
        this.parentSetAt = parentSetAt;
        this.hasSession = hasSession;
        this.inSyncAt = inSyncAt;
        this.errorSince = errorSince;
        this.signInFailure = signInFailure;
        this.lastErrorType = lastErrorType;
    }

    /**
     * Errors are grouped as network, RPC client, or any other exception, in the order errorTypeOf
     * checks them.
     */
    public enum ErrorType {
        NETWORK, RPC, OTHER
    }
}
