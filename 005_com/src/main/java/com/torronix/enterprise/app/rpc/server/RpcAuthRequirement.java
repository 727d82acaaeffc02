package com.torronix.enterprise.app.rpc.server;

import java.util.Objects;
import java.util.Optional;

import ratpack.exec.Promise;
import ratpack.func.Factory;

/**
 * Describes how an endpoint handles sessions: skip auth entirely, accept an optional session,
 * require one, or fall back to a default session.
 */
public final class RpcAuthRequirement<S> {
    /** Whether to attempt to extract the session token and do session initialization. */
    final boolean shouldDoAuth;
    /** A default session to use if no valid session is present. */
    final Optional<Factory<Promise<S>>> defaultSession;
    /** Whether to require a session for this endpoint. Only valid when {@link #shouldDoAuth} is {@code true}. */
    final boolean requireSession;

    private RpcAuthRequirement(boolean shouldDoAuth, Optional<Factory<Promise<S>>> defaultSession, boolean requireSession) {
        this.shouldDoAuth = shouldDoAuth;
        this.defaultSession = defaultSession;
        this.requireSession = requireSession;
    }

    /** Returns a requirement that will provide no authentication context. */
    public static <S> RpcAuthRequirement<S> noAuth() {
        return new RpcAuthRequirement<>(false, Optional.empty(), false);
    }

    /** Returns a requirement that will provide an authentication context if the request has a valid session.
     * See {@link RpcAuthRequirement#requireAuth()} for the variant that requires a valid session.
     */
    public static <S> RpcAuthRequirement<S> optionalAuth() {
        return new RpcAuthRequirement<>(true, Optional.empty(), false);
    }

    /** Returns a requirement that will fail if the request does not have a valid session.
     * See {@link RpcAuthRequirement#optionalAuth} for the variant that does not require a valid session.
     */
    public static <S> RpcAuthRequirement<S> requireAuth() {
        return new RpcAuthRequirement<>(true, Optional.empty(), true);
    }

    /** Returns a requirement that will provide the specified session object if a valid session isn't present.
     */
    public static <S> RpcAuthRequirement<S> withSession(S session) {
        // The same session instance is handed out for every request that has no valid session.
        return withSessionFactory(() -> session);
    }

    /** Returns a requirement that will provide the session object created by the specified factory if a valid session isn't present.
     */
    public static <S> RpcAuthRequirement<S> withSessionFactory(Factory<S> session) {
        // The factory runs on each request lacking a valid session, inside the promise, so its
        // failures become promise errors.
        return withSessionPromiseFactory(() -> Promise.sync(session));
    }

    /** Returns a requirement that will await the session object promise produced by the specified factory if a valid session isn't present.
     */
    public static <S> RpcAuthRequirement<S> withSessionPromiseFactory(Factory<Promise<S>> session) {
        // A default session implies auth is attempted but not required, since the fallback always
        // supplies one.
        return new RpcAuthRequirement<>(true, Optional.of(session), false);
    }

    /**
     * Factories are compared by identity, so two requirements built from separate lambdas are
     * never equal even when equivalent.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null || o.getClass() != this.getClass()) return false;
        var that = (RpcAuthRequirement<?>) o;
        return this.shouldDoAuth == that.shouldDoAuth &&
               Objects.equals(this.defaultSession, that.defaultSession) &&
               this.requireSession == that.requireSession;
    }

    @Override
    public int hashCode() {
        return Objects.hash(shouldDoAuth, defaultSession, requireSession);
    }

    @Override
    public String toString() {
        return "RpcAuthRequirement[" +
               "shouldDoAuth=" + shouldDoAuth + ", " +
               "defaultSession=" + defaultSession + ", " +
               "requireSession=" + requireSession + ']';
    }
}
