/*
 * Hands at most one pre-started launcher session to whichever caller asks for it first. of() turns
 * a null or already closed session into the shared empty instance, whose take always returns null.
 * Any other session is wrapped so that take returns it once and null on every later call.
 */
package com.torronix.enterprise.testacceleration.client.executor;

import com.torronix.enterprise.testdistribution.launcher.SessionManager;
import com.torronix.nullability.Nullable;

import java.util.concurrent.atomic.AtomicReference;

public interface DiscoverySession {
    @Nullable
    SessionManager.Session take();

    static DiscoverySession empty() {
        return EmptyDiscoverySession.INSTANCE;
    }

    static DiscoverySession of(@Nullable SessionManager.Session session) {
        if (session == null || session.isClosed()) {
            return EmptyDiscoverySession.INSTANCE;
        } else {
            return new SingleUseDiscoverySession(session);
        }
    }

    class EmptyDiscoverySession implements DiscoverySession {
        static final EmptyDiscoverySession INSTANCE = new EmptyDiscoverySession();

        @Nullable
        @Override
        public SessionManager.Session take() {
            return null;
        }
    }

    class SingleUseDiscoverySession implements DiscoverySession {

        private final AtomicReference<SessionManager.Session> session;

        public SingleUseDiscoverySession(SessionManager.Session session) {
            this.session = new AtomicReference<>(session);
        }

        @Nullable
        @Override
        public SessionManager.Session take() {
            // getAndSet makes the hand-off atomic: when several executors call take at the same
            // time, exactly one of them receives the session.
            return session.getAndSet(null);
        }
    }
}
