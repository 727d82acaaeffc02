/*
 * Immutable value describing how an RPC endpoint treats authentication, built only through static
 * factories: no auth, required auth, optional auth, or optional auth with a fallback session. The
 * three default-session factories each end in a promise factory, so callers can supply a plain
 * value, a synchronous factory or a promise. Equality and hashing cover all three fields.
 */
package com.torronix.enterprise.edgenode;

import java.util.Objects;
import java.util.Optional;

import ratpack.exec.Promise;
import ratpack.func.Factory;

public final class RpcAuthRequirement<S> {

    final boolean shouldDoAuth;
    /**
     * Present only in the withDefaultSession variants; every other factory leaves it empty.
     */
    final Optional<Factory<Promise<S>>> defaultSession;
    /**
     * True only for requireAuth; optional auth and the default-session variants set shouldDoAuth
     * but leave this false.
     */
    final boolean requireSession;

    private RpcAuthRequirement(boolean shouldDoAuth, Optional<Factory<Promise<S>>> defaultSession, boolean requireSession) {
        this.shouldDoAuth = shouldDoAuth;
        this.defaultSession = defaultSession;
        this.requireSession = requireSession;
    }

    public static <S> RpcAuthRequirement<S> noAuth() {
        return new RpcAuthRequirement<>(false, Optional.empty(), false);
    }

    public static <S> RpcAuthRequirement<S> requireAuth() {
        return new RpcAuthRequirement<>(true, Optional.empty(), true);
    }

    public static <S> RpcAuthRequirement<S> optionalAuth() {
        return new RpcAuthRequirement<>(true, Optional.empty(), false);
    }

    public static <S> RpcAuthRequirement<S> withDefaultSession(S defaultSession) {
        // The value is captured once, so every call of the resulting factory yields the same
        // instance.
        return withDefaultSessionFactory(() -> defaultSession);
    }

    public static <S> RpcAuthRequirement<S> withDefaultSessionFactory(Factory<S> defaultSession) {
        return withDefaultSessionPromise(() -> Promise.sync(defaultSession));
    }

    public static <S> RpcAuthRequirement<S> withDefaultSessionPromise(Factory<Promise<S>> defaultSession) {
        return new RpcAuthRequirement<>(true, Optional.of(defaultSession), false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj != null && obj.getClass() == getClass()) {
            RpcAuthRequirement<?> other = (RpcAuthRequirement<?>) obj;
            // defaultSession compares by Optional equality and lambdas compare by identity, so two
            // requirements built from separate default-session calls are normally unequal.
            return shouldDoAuth == other.shouldDoAuth
                && Objects.equals(defaultSession, other.defaultSession)
                && requireSession == other.requireSession;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(shouldDoAuth, defaultSession, requireSession);
    }

    @Override
    public String toString() {
        return "RpcAuthRequirement[shouldDoAuth=" + shouldDoAuth + ", defaultSession=" + defaultSession + ", requireSession=" + requireSession + "]";
    }

}
