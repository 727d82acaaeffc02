/*
 * Builds a Failsafe retry policy builder that treats network and TLS failures as retryable. A
 * failure is handled if it is one of the listed socket or I/O exception types. It is also handled
 * if its root cause is one of them, or an IOException whose message describes a dropped
 * connection. Two narrow TLS cases are handled as well. Callers add their own limits and delays to
 * the returned builder.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.http;

import dev.failsafe.RetryPolicy;
import dev.failsafe.RetryPolicyBuilder;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.BufferUnderflowException;
import java.nio.channels.ClosedChannelException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

public class RetryPolicies {
    private static final List<Class<? extends Throwable>> RETRYABLE_EXCEPTIONS = Collections.unmodifiableList(
        Arrays.asList(
            SocketException.class,
            SocketTimeoutException.class,
            EOFException.class,
            ClosedChannelException.class,
            UnknownHostException.class
        )
    );

    /**
     * Matched with find, so any substring counts and case is ignored; "Connection reset by peer"
     * and "Broken pipe" both match.
     */
    private static final Predicate<String> connectionResetMessage = Pattern.compile(
        "(?:connection.*(?:reset|closed|abort|broken)|broken.+pipe|.*bad_record_mac)",
        Pattern.CASE_INSENSITIVE
    ).asPredicate();
    /**
     * Anchored and case-sensitive, so the whole message must be exactly this text.
     */
    private static final Predicate<String> abruptCloseMessage = Pattern.compile(
        "^Abruptly closed by peer$"
    ).asPredicate();

    public static <T> RetryPolicyBuilder<T> transientFailureBuilder() {
        return RetryPolicy.<T>builder()
            .handle(RETRYABLE_EXCEPTIONS)
            .handleIf(RetryPolicies::isTransientFailure)
            .handleIf(RetryPolicies::isSslHandshakeAbrupt)
            .handleIf(RetryPolicies::isSslBufferUnderflow);
    }

    /**
     * Looks through wrapping exceptions: a failure whose innermost cause is, say, a
     * SocketTimeoutException is retried even when the outer type is not listed.
     */
    private static boolean isTransientFailure(Throwable failure) {
        final Throwable rootCause = ExceptionUtils.getRootCause(failure);
        return isConnectionResetIOException(rootCause) || RETRYABLE_EXCEPTIONS.stream().anyMatch(type -> type.isInstance(rootCause));
    }

    private static boolean isConnectionResetIOException(Throwable cause) {
        return cause instanceof IOException && connectionResetMessage.test(StringUtils.defaultString(cause.getMessage()));
    }

    private static boolean isSslHandshakeAbrupt(Throwable failure) {
        return failure instanceof SSLHandshakeException && abruptCloseMessage.test(StringUtils.defaultString(failure.getMessage()));
    }

    private static boolean isSslBufferUnderflow(Throwable failure) {
        return failure instanceof SSLException && ExceptionUtils.getRootCause(failure) instanceof BufferUnderflowException;
    }
}
