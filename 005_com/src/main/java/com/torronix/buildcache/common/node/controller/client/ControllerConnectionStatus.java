/*
 * Models each state of the node's connection to the controller as its own value class under one
 * closed base class. Equality is defined per state. Idle, Connecting and SignedOut compare by
 * class only. Failure states compare by their cause's class and message, or by a message string.
 * Sign-in results compare by reason code or by session token. NotController also strips nonce and
 * CF-RAY fragments from messages before comparing, so reports that differ only in those fragments
 * are equal.
 */
package com.torronix.buildcache.common.node.controller.client;

import com.torronix.buildcache.rpc.shared.CallbackErrorCode;
import com.torronix.enterprise.buildcachenode.SignInV7Endpoint;
import com.torronix.obfuscation.KeepName;

import java.util.Objects;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class ControllerConnectionStatus {

    /**
     * The private constructor means only the nested classes below can extend this type.
     */
    private ControllerConnectionStatus() {
    }

    /**
     * Declaring these abstract forces every state to define its own value equality and text
     * instead of inheriting Object's identity-based versions.
     */
    @Override
    public abstract int hashCode();

    @Override
    public abstract boolean equals(Object other);

    @Override
    public abstract String toString();

    private interface Equivalent<T> {
        boolean isEquivalentTo(T other);
    }

    /**
     * Base for states that carry no data: every instance of one subclass equals every other and
     * shares its hash.
     */
    private static abstract class StatelessStatus extends ControllerConnectionStatus {

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;
            // Comparing exact classes rather than using instanceof keeps Idle, Connecting and
            // SignedOut unequal even though they share this base.
            return this.getClass() == o.getClass();
        }

        @Override
        public final int hashCode() {
            return this.getClass().hashCode();
        }

        @Override
        public final String toString() {
            return this.getClass().getSimpleName();
        }
    }

    @KeepName
    public static class Idle extends StatelessStatus {
    }

    @KeepName
    public static class Connecting extends StatelessStatus {
    }

    /**
     * Holds a cause throwable; two instances are equal when their causes have the same class and
     * their messages match once PATTERN has removed the variable parts.
     */
    @KeepName
    public static class NotController extends ControllerConnectionStatus implements Equivalent<NotController> {
        /**
         * Matches a quoted part starting with 'nonce, or CF-RAY text up to the next comma. Every
         * match is removed before comparing, so messages that differ just in those parts count as
         * equal.
         */
        private static final String PATTERN_SOURCE = "'nonce.*?'" + "|" + "CF-RAY.*?" + ",";
        /**
         * Compiled once and shared by all instances; each comparison creates its own Matcher. For
         * example, "bad reply 'nonce=abc' here" and "bad reply 'nonce=xyz' here" both become "bad
         * reply  here".
         */
        private static final Pattern PATTERN = Pattern.compile(PATTERN_SOURCE);

        public final Throwable cause;

        NotController(Throwable cause) {
            this.cause = cause;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            var that = (NotController) o;
            // Fails when either cause is null, or when the two causes are not of the same class.
            if (isNotAssignable(this.cause, that.cause)) {
                return false;
            }
            return this.isEquivalentTo(that);
        }

        @Override
        public boolean isEquivalentTo(NotController that) {
            // isBlank treats null as blank, so two causes without messages count as equivalent.
            if (StringUtils.isBlank(this.cause.getMessage()) && StringUtils.isBlank(that.cause.getMessage())) {
                return true;
            }
            // If exactly one message is blank, the pair differs; this also keeps the pattern from
            // running on a null message below.
            if (StringUtils.isBlank(this.cause.getMessage()) ^ StringUtils.isBlank(that.cause.getMessage())) {
                return false;
            }
            // compare the messages with every nonce or CF-RAY part removed
            return Objects.equals(
                PATTERN.matcher(this.cause.getMessage()).replaceAll(""),
                PATTERN.matcher(that.cause.getMessage()).replaceAll("")
            );
        }

        @Override
        public int hashCode() {
            // Consistent with equals: both-blank pairs hash to 0, and other equal pairs share the
            // hash of their stripped message. The cause class is left out, which only makes
            // collisions more likely.
            String message = this.cause.getMessage();
            return StringUtils.isBlank(message) ? 0 : PATTERN.matcher(message).replaceAll("").hashCode();
        }

        @Override
        public String toString() {
            // Prints the raw message, with nonce and CF-RAY parts still present.
            return "NotController{" + this.cause.getClass().getSimpleName() + ": " + this.cause.getMessage() + "}";
        }
    }

    /**
     * Unlike NotController and ConnectionFailed, equality ignores the cause class and compares
     * only messages, so two causes with null messages are equal.
     */
    @KeepName
    public static class UnknownError extends ControllerConnectionStatus {

        public final Throwable cause;

        UnknownError(Throwable cause) {
            this.cause = cause;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            var that = (UnknownError) o;
            return Objects.equals(cause.getMessage(), that.cause.getMessage());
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
     * The message is dereferenced in equals and hashCode, so it must be non-null.
     */
    @KeepName
    public static class ControllerError extends ControllerConnectionStatus {

        public final String message;

        ControllerError(String message) {
            this.message = message;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            var that = (ControllerError) o;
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

    /**
     * Same class-then-message check as NotController, but the messages must match exactly, with
     * nothing stripped.
     */
    @KeepName
    public static class ConnectionFailed extends ControllerConnectionStatus {

        final Throwable cause;

        ConnectionFailed(Throwable cause) {
            this.cause = cause;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            var that = (ConnectionFailed) o;
            if (isNotAssignable(this.cause, that.cause)) {
                return false;
            }
            return Objects.equals(cause.getMessage(), that.cause.getMessage());
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(cause.getMessage());
        }

        @Override
        public String toString() {
            return "ConnectionFailed{" + cause + "}";
        }
    }

    @KeepName
    public static class SignInFailure extends ControllerConnectionStatus {

        public final CallbackErrorCode reason;

        SignInFailure(CallbackErrorCode reason) {
            this.reason = reason;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            var that = (SignInFailure) o;
            // Reasons are compared by reference.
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

    /**
     * Equality and hash depend only on the session token; the other session fields are ignored.
     */
    @KeepName
    public static class SignedIn extends ControllerConnectionStatus {

        public final SignInV7Endpoint.SignInV7Response.SessionV7 session;

        public SignedIn(SignInV7Endpoint.SignInV7Response.SessionV7 session) {
            this.session = session;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            var that = (SignedIn) o;
            return this.session.token.equals(that.session.token);
        }

        @Override
        public int hashCode() {
            return this.session.token.hashCode();
        }

        @Override
        public String toString() {
            // Returns a fixed text, so nothing from the session is printed.
            return "SignedIn";
        }
    }

    @KeepName
    public static class SignedOut extends StatelessStatus {
    }

    private static boolean isNotAssignable(Throwable cause1, Throwable cause2) {
        return !isAssignable(cause1, cause2);
    }

    /**
     * Returns false if either cause is null. Both causes must be of the same class.
     */
    private static boolean isAssignable(Throwable cause1, Throwable cause2) {
        // Two instances that both hold null causes are unequal unless they are the same object,
        // because the null check fails first.
        return ObjectUtils.allNotNull(cause1, cause2)
            && cause1.getClass() == cause2.getClass();
    }
}
