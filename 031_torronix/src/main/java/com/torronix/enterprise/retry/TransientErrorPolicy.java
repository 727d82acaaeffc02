/*
 * Builds a Failsafe RetryPolicy that treats a failure as transient when it is one of five network
 * exception types, when its root cause is an IOException whose message speaks of a reset, closed,
 * aborted or broken connection or a broken pipe, or when it is an SSL handshake failure whose
 * message says the peer closed abruptly. Each create call returns a new policy that callers can
 * extend with further handle or abort rules.
 */
package com.torronix.enterprise.retry;

import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.RetryPolicy;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.exception.ExceptionUtils;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.channels.ClosedChannelException;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

public class TransientErrorPolicy {

    /**
     * Case-insensitive and matched anywhere in the message, so both "Connection reset by peer" and
     * "Broken pipe" qualify.
     */
    private static final Predicate<String> CONNECTION_RESET_PATTERN =
        Pattern.compile("(?:connection.*(?:reset|closed|abort|broken)|broken.*pipe)", Pattern.CASE_INSENSITIVE).asPredicate();
    /**
     * Anchored and case-sensitive, so only that exact message matches.
     */
    private static final Predicate<String> ABRUPT_CLOSE_PATTERN =
        Pattern.compile("^Abruptly closed by peer$").asPredicate();

    public static <T> RetryPolicy<T> create() {
        return new RetryPolicy<T>()
            .handle(
                SocketException.class,
                SocketTimeoutException.class,
                EOFException.class,
                ClosedChannelException.class,
                UnknownHostException.class
            )
            .handleIf(TransientErrorPolicy::isConnectionReset)
            .handleIf(TransientErrorPolicy::isAbruptClose);
    }

    private static boolean isConnectionReset(Throwable failure) {
        Throwable rootCause = ExceptionUtils.getRootCause(failure);
        // Matches reset, closed, aborted or broken connections and broken pipes reported by the root IOException
        return rootCause instanceof IOException && CONNECTION_RESET_PATTERN.test(StringUtils.defaultString(rootCause.getMessage()));
    }

    private static boolean isAbruptClose(Throwable failure) {
        // Tests the failure itself rather than its root cause.
        return failure instanceof SSLHandshakeException
               && ABRUPT_CLOSE_PATTERN.test(StringUtils.defaultString(failure.getMessage()));
    }

}
