/*
 * Models the connection to a controller as a fixed family of value classes that callers compare
 * with equals. Idle, Connecting and SignedOut carry no data and are equal when their runtime
 * classes match; SignedIn, SignInFailure and ControllerError compare a token, a reason or a
 * message. The three cause-carrying statuses compare their Throwables by message, with
 * ConnectionFailed and NotController also requiring causes of the same class. NotController first
 * removes nonce and CF-RAY fragments from both messages, so two failures that differ only in those
 * fragments count as equal and share a hash code.
 */
package com.torronix.buildcache.node.controller.client;

import com.torronix.buildcache.rpc.protocol.SignInMessage;
import com.torronix.obfuscation.KeepName;

import java.util.Objects;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Tree of classes for encoding controller connection status.
 */
public abstract class ControllerConnectionStatus {

    /**
     * Private, so only classes nested here can extend it directly.
     */
    private ControllerConnectionStatus() {

    }

    /**
     * Declared abstract so that each status must define its own equality, hash and string.
     */
    @Override
    public abstract int hashCode();

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract String toString();

    /**
     * Base for statuses without data: two instances are equal exactly when their runtime classes
     * match, and the methods are final so subclasses cannot change this.
     */
    private static abstract class ClassBasedStatus extends ControllerConnectionStatus {

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            // getClass rather than instanceof, so a subclass of Idle is not equal to an Idle.
            return getClass() == o.getClass();
        }

        @Override
        public final int hashCode() {
            return getClass().hashCode();
        }

        @Override
        public final String toString() {
            // Prints just the class name, such as "Idle".
            return getClass().getSimpleName();
        }
    }

    @KeepName
    public static class Idle extends ClassBasedStatus {

    }

    @KeepName
    public static class Connecting extends ClassBasedStatus {

    }

    @KeepName
    public static class SignedOut extends ClassBasedStatus {

    }

    @KeepName
    public static class SignedIn extends ControllerConnectionStatus {

        public final SignInMessage.Response.Session session;

        SignedIn(SignInMessage.Response.Session session) {
            this.session = session;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            SignedIn signedIn = (SignedIn) o;
            // Only the session tokens are compared; two sessions with equal tokens are equal even
            // if their other fields differ.
            return session.token.equals(signedIn.session.token);
        }

        @Override
        public int hashCode() {
            return session.token.hashCode();
        }

        @Override
        public String toString() {
            // Prints a fixed "SignedIn" with no session details.
            return "SignedIn";
        }

    }

    @KeepName
    public static class SignInFailure extends ControllerConnectionStatus {

        public final com.torronix.buildcache.rpc.shared.SignInFailure reason;

        SignInFailure(com.torronix.buildcache.rpc.shared.SignInFailure reason) {
            this.reason = reason;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            SignInFailure that = (SignInFailure) o;
            // Reasons are compared by reference with ==, and the hash is taken from the reason
            // itself.
            return reason == that.reason;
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
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ControllerError that = (ControllerError) o;
            // Equal when the message strings are equal.
            return message.equals(that.message);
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
    public static class ConnectionFailed extends ControllerConnectionStatus {

        final Throwable cause;

        ConnectionFailed(Throwable cause) {
            this.cause = cause;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ConnectionFailed that = (ConnectionFailed) o;
            // Causes must be non-null and of the same class; a null cause on either side makes the
            // statuses unequal.
            if (isNotAssignable(cause, that.cause)) {
                return false;
            }
            // Causes of the same class are compared by message only, so two exceptions with the
            // same text but different stack traces are equal.
            return Objects.equals(cause.getMessage(), that.cause.getMessage());
        }

        @Override
        public int hashCode() {
            // Objects.hashCode yields 0 for a null message, matching the null-safe Objects.equals
            // above.
            return Objects.hashCode(cause.getMessage());
        }

        @Override
        public String toString() {
            return "ConnectionFailed{" + cause + "}";
        }

    }

    @KeepName
    public static class NotController extends ControllerConnectionStatus implements SimilarityCheck<NotController> {

        /**
         * Lazily matches a quoted segment that starts with 'nonce up to the next quote, or CF-RAY
         * up to the next comma; for example "bad 'nonce-x1' CF-RAY: y, end" scrubs to "bad   end".
         */
        private final static String SCRUB_REGEX = "'nonce.*?'|CF-RAY.*?,";
        /**
         * Compiled once and shared, since Pattern is immutable and can be used from any thread.
         */
        private final static Pattern SCRUB_PATTERN = Pattern.compile(SCRUB_REGEX);

        public final Throwable cause;

        NotController(Throwable cause) {
            this.cause = cause;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            NotController that = (NotController) o;
            if (isNotAssignable(cause, that.cause)) {
                return false;
            }
            // the difference between nonce and tracing IDs naturally mess up equals
            // so we remove those, and check if the base message is the same
            return matches(that);
        }

        @Override
        public boolean matches(NotController other) {
            // null-safe
            if (StringUtils.isBlank(cause.getMessage()) && StringUtils.isBlank(other.cause.getMessage())) {
                return true;
            }
            // Exactly one blank message means no match; past here both messages are non-blank, so
            // the matchers never receive null.
            if (StringUtils.isBlank(cause.getMessage()) ^ StringUtils.isBlank(other.cause.getMessage())) {
                return false;
            }
            // Every scrubbed fragment is removed from each message before comparing.
            return Objects.equals(
                    SCRUB_PATTERN.matcher(cause.getMessage()).replaceAll(""),
                    SCRUB_PATTERN.matcher(other.cause.getMessage()).replaceAll("")
            );
        }

        @Override
        public int hashCode() {
            // Hashes the scrubbed message, and all blank messages alike, consistent with matches.
            String message = cause.getMessage();
            return StringUtils.isBlank(message) ? 0 : SCRUB_PATTERN.matcher(message).replaceAll("").hashCode();
        }

        @Override
        public String toString() {
            // Shows the raw, unscrubbed message, so two equal statuses may print differently.
            return "NotController{" + cause.getClass().getSimpleName() + ": " + cause.getMessage() + "}";
        }
    }

    @KeepName
    public static class UnknownError extends ControllerConnectionStatus {

        public final Throwable cause;

        UnknownError(Throwable cause) {
            this.cause = cause;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            UnknownError that = (UnknownError) o;
            // Unlike ConnectionFailed, the class of the cause is not checked; only the messages
            // must match, and a null message equals only another null.
            return Objects.equals(this.cause.getMessage(), that.cause.getMessage());
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(cause.getMessage());
        }

        @Override
        public String toString() {
            return "UnknownError{" + cause + "}";
        }
    }

    /**
     * Lets NotController expose its scrubbed comparison apart from equals.
     */
    private interface SimilarityCheck<T> {
        boolean matches(T other);
    }

    /**
     * True when either cause is null or their classes differ.
     */
    private static boolean isNotAssignable(Throwable a, Throwable b) {
        return !isAssignable(a, b);
    }

    private static boolean isAssignable(Throwable a, Throwable b) {
        // Both must be of the same class, so the check is symmetric.
        return ObjectUtils.allNotNull(a, b) && a.getClass() == b.getClass();
    }


}
