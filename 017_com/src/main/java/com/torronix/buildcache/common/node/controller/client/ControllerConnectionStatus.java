/*
 * States of the cache node's connection to the controller, each kept as an immutable value in a
 * closed hierarchy. Stateless states (Idle, Connecting, SignedOut) are equal by class alone. The
 * others compare one chosen part: the failure's class and message, the session token, the reason
 * code, a message string, or an error message with variable fragments removed. SignedIn also turns
 * v7 and v8 sign-in sessions into the v9 form. Error-carrying states share isDifferentErrorClass
 * to require matching exception classes.
 */
package com.torronix.buildcache.common.node.controller.client;

import com.torronix.buildcache.rpc.shared.CallbackErrorCode;
import com.torronix.enterprise.buildcachenode.SignInV7Endpoint.SignInV7Response.SessionV7;
import com.torronix.enterprise.edgenode.CacheFeature;
import com.torronix.enterprise.edgenode.SignInV8Endpoint.SignInV8Response.SignInV8Session;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Keys;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Session;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Session.SignInV9SessionConfig;
import com.torronix.obfuscation.KeepName;

import java.util.EnumSet;
import java.util.Objects;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class ControllerConnectionStatus {

    /**
     * Package-private, so subclasses can only be declared in this package.
     */
    ControllerConnectionStatus() {}

    /**
     * Declared abstract so each state must define its own hash, equality and text.
     */
    @Override
    public abstract int hashCode();

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract String toString();

    /**
     * Base for states without fields: any two instances of one subclass are equal, and the hash
     * and text come from the class.
     */
    abstract static class IdentityStatus extends ControllerConnectionStatus {

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // Exact class comparison keeps Idle unequal to Connecting even though both extend this
            // class.
            return getClass() == obj.getClass();
        }

        @Override
        public final int hashCode() {
            return getClass().hashCode();
        }

        @Override
        public final String toString() {
            return getClass().getSimpleName();
        }

    }

    @KeepName
    public static class Idle extends IdentityStatus { }

    @KeepName
    public static class Connecting extends IdentityStatus { }

    @KeepName
    public static class ConnectionFailed extends ControllerConnectionStatus {

        final Throwable cause;

        ConnectionFailed(Throwable cause) {
            this.cause = cause;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            final ConnectionFailed other = (ConnectionFailed)obj;
            // Equal only when both causes are of the same class and the messages match.
            if (isDifferentErrorClass(cause, other.cause)) {
                return false;
            }
            return Objects.equals(cause.getMessage(), other.cause.getMessage());
        }

        @Override
        public int hashCode() {
            // Only the message is hashed, so equal values always hash alike; different classes
            // with the same message just share a hash.
            return Objects.hashCode(cause.getMessage());
        }

        @Override
        public String toString() {
            return "ConnectionFailed{" + cause + "}";
        }

    }

    @KeepName
    public static class SignedIn extends ControllerConnectionStatus {

        public final SignInV9Session session;

        /**
         * <code>false</code> when the status was converted from a v8 or v7 sign-in session.
         */
        public final boolean completeKeySet;

        public SignedIn(SignInV9Session session) {
            // A direct v9 session carries the full key set.
            this(session, true);
        }

        /**
         * Only fromSession passes false, to mark a session converted from v8 or v7.
         */
        private SignedIn(SignInV9Session session, boolean completeKeySet) {
            this.session = session;
            this.completeKeySet = completeKeySet;
        }

        public static SignedIn fromSession(SignInV8Session session) {
            // Copies token, node page address and version, and rebuilds both key pairs, k and fK,
            // from their n and d parts. The third config argument is left null, and the feature
            // set is passed on as it is.
            return new SignedIn(
                new SignInV9Session(
                    session.token,
                    session.nodePageAddress,
                    session.gradleEnterpriseVersion,
                    new SignInV9SessionConfig(
                        new SignInV9Keys(
                            session.config.k.n,
                            session.config.k.d
                        ),
                        new SignInV9Keys(
                            session.config.fK.n,
                            session.config.fK.d
                        ),
                        null,
                        session.config.buildCacheFeatures
                    )
                ),
                false
            );
        }

        /**
         * The cache node's v7 session, converted like a v8 one; its features map by name (none
         * stays null, as v8 passes it on).
         */
        public static SignedIn fromSession(SessionV7 session) {
            // A null feature list stays null; otherwise each v7 feature is looked up by name, and
            // valueOf throws IllegalArgumentException when CacheFeature has no constant of that
            // name.
            EnumSet<CacheFeature> features = session.config.buildCacheFeatures == null ? null : EnumSet.noneOf(CacheFeature.class);
            if (features != null) {
                session.config.buildCacheFeatures.forEach(f -> features.add(CacheFeature.valueOf(f.name())));
            }
            return new SignedIn(
                new SignInV9Session(
                    session.token,
                    session.nodePageAddress,
                    session.gradleEnterpriseVersion,
                    new SignInV9SessionConfig(
                        new SignInV9Keys(session.config.k.n, session.config.k.d),
                        new SignInV9Keys(session.config.fK.n, session.config.fK.d),
                        null,
                        features
                    )
                ),
                false
            );
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            final SignedIn other = (SignedIn)obj;
            // Only the token counts: two sessions with one token but different keys or config are
            // equal.
            return session.token.equals(other.session.token);
        }

        @Override
        public int hashCode() {
            return session.token.hashCode();
        }

        @Override
        public String toString() {
            // Prints no session fields.
            return "SignedIn";
        }

    }

    @KeepName
    public static class SignedOut extends IdentityStatus { }

    @KeepName
    public static class SignInFailure extends ControllerConnectionStatus {

        public final CallbackErrorCode reason;

        SignInFailure(CallbackErrorCode reason) {
            this.reason = reason;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            final SignInFailure other = (SignInFailure)obj;
            // Reasons are compared by reference, so only the same instance makes two failures
            // equal.
            return reason == other.reason;
        }

        @Override
        public int hashCode() {
            return reason.hashCode();
        }

        @Override
        public String toString() {
            return "SignInFailure{" + reason + "}";
        }

    }

    @KeepName
    public static class ControllerError extends ControllerConnectionStatus {

        public final String message;

        ControllerError(String message) {
            this.message = message;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            final ControllerError other = (ControllerError)obj;
            // Both equals and hashCode dereference message, so it must be non-null.
            return message.equals(other.message);
        }

        @Override
        public int hashCode() {
            return message.hashCode();
        }

        @Override
        public String toString() {
            return "ControllerError{" + message + "}";
        }

    }

    @KeepName
    public static class NotController extends ControllerConnectionStatus implements Equivalence<NotController> {

        /**
         * Heuristic used to strip variable information from error messages. This heuristic is always a
         * "best effort", i.e. there can be variable information in the error message that does not match the patterns.
         * In that case, the equivalence checks of this class might yield incorrect results.
         */
        private static final String SCRUB_PATTERN_SOURCE = "'nonce.*?'|CF-RAY.*?,";
        /**
         * Compiled once and shared by all instances; the lazy ".*?" stops each match at the first
         * closing quote or comma.
         */
        private static final Pattern SCRUB_PATTERN = Pattern.compile(SCRUB_PATTERN_SOURCE);

        public final Throwable error;

        NotController(Throwable error) {
            this.error = error;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            final NotController other = (NotController)obj;
            if (isDifferentErrorClass(error, other.error)) {
                return false;
            }
            return isEquivalentTo(other);
        }

        @Override
        public boolean isEquivalentTo(NotController other) {
            // Unlike equals, this skips the class check, so errors of different classes with
            // matching scrubbed messages are equivalent.
            return Objects.equals(scrubbedMessage(), other.scrubbedMessage());
        }

        @Override
        public int hashCode() {
            // The hash uses the scrubbed message, as equality does; blank messages all hash alike.
            return Objects.hashCode(scrubbedMessage());
        }

        /**
         * Null for a blank message, so blank messages are equivalent only to one another: scrubbing
         * a message can leave an empty string, which must not match a blank one.
         */
        private String scrubbedMessage() {
            final String message = error.getMessage();
            if (StringUtils.isBlank(message)) {
                return null;
            }
            // Every match is removed: given "a 'nonce-1' b CF-RAY x, c", both "'nonce-1'" and
            // "CF-RAY x," go.
            return SCRUB_PATTERN.matcher(message).replaceAll("");
        }

        @Override
        public String toString() {
            // Shows the raw, unscrubbed message.
            return "NotController{" + error.getClass().getSimpleName() + ": " + error.getMessage() + "}";
        }

    }

    @KeepName
    public static class UnknownError extends ControllerConnectionStatus {

        public final Throwable error;

        UnknownError(Throwable error) {
            this.error = error;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            final UnknownError other = (UnknownError)obj;
            // Only messages are compared, not classes: IllegalStateException("x") and
            // IOException("x") make equal UnknownError values.
            return Objects.equals(error.getMessage(), other.error.getMessage());
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(error.getMessage());
        }

        @Override
        public String toString() {
            return "UnknownError{" + error + "}";
        }

    }

    /**
     * Equivalence check between two values of the same type.
     */
    interface Equivalence<T> {

        boolean isEquivalentTo(T other);

    }

    /**
     * Called by ConnectionFailed and NotController to require matching exception classes.
     */
    static boolean isDifferentErrorClass(Throwable cause1, Throwable cause2) {
        return !isErrorClassCompatible(cause1, cause2);
    }

    private static boolean isErrorClassCompatible(Throwable cause, Throwable other) {
        // Both must be non-null and of the same class; a null on either side makes them different.
        return ObjectUtils.allNotNull(cause, other) && cause.getClass() == other.getClass();
    }

}
