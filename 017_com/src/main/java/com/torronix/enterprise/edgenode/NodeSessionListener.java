package com.torronix.enterprise.edgenode;

public interface NodeSessionListener {

    /**
     * Calls without a timestamp or result leave them for the listener to decide.
     */
    void recordSignIn(StoreKey storeKey, String sessionId);

    void recordSignInAt(StoreKey storeKey, long timestamp, String sessionId);

    void recordSignInAtWithResult(StoreKey storeKey, long timestamp, String sessionId, boolean success);

    void recordSignOut(StoreKey storeKey, String sessionId);

    /**
     * Records that a sign in flow was attempted by the client.
     */
    void recordSignInWithResult(StoreKey storeKey, String sessionId, long timestamp, boolean success);

    /**
     * Records that an entry the block rules refuse was asked for.
     */
    default void onBlocked(StoreKey storeKey, String sessionId) {
    }
}
