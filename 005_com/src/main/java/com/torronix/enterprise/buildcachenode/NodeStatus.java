package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.buildcachenode.SignInEndpoint.SignInResponse.SignInFailure;

import java.time.Instant;

/**
 * A snapshot of a node's link to its parent: which parent and since when, whether a session
 * exists, the last catalog sync, and any current error with its sign-in failure and error kind.
 */
public final class NodeStatus {

    /**
     * Stands for having no parent connection: every nullable field is null and hasSession is
     * false.
     */
    public static final NodeStatus EMPTY = new NodeStatus(null, null, false, null, null, null, null);

    /**
     * A coarse error kind that status providers derive from the failing exception.
     */
    public enum ErrorType {
        NETWORK,
        RPC,
        OTHER
    }

    public final @Nullable CacheNodeType parentKey;
    public final @Nullable Instant parentSetAt;
    public final boolean hasSession;
    public final @Nullable Instant inSyncAt;
    public final @Nullable Instant errorSince;
    public final @Nullable SignInFailure signInFailure;
    public final @Nullable ErrorType lastErrorType;

    public NodeStatus(
        @Nullable CacheNodeType parentKey,
        @Nullable Instant parentSetAt,
        boolean hasSession,
        @Nullable Instant inSyncAt,
        @Nullable Instant errorSince,
        @Nullable SignInFailure signInFailure,
        @Nullable ErrorType lastErrorType
    ) {
        this.parentKey = parentKey;
        this.parentSetAt = parentSetAt;
        this.hasSession = hasSession;
        this.inSyncAt = inSyncAt;
        this.errorSince = errorSince;
        this.signInFailure = signInFailure;
        this.lastErrorType = lastErrorType;
    }
}
