/*
 * Builds a shared Failsafe retry-policy builder that treats transient network failures as
 * retryable. A failure qualifies when it is one of five socket or channel exception types, when
 * its root cause is an IOException whose message looks like a dropped or broken connection, when
 * it is an SSL handshake closed abruptly by the peer, or when it is an SSLException caused by a
 * BufferUnderflowException. The builder is returned unbuilt, so callers can add further
 * conditions, attempts and delays before calling build().
 */
package com.torronix.enterprise.testdistribution.common.client;

import com.torronix.scan.plugin.internal.dep.dev.failsafe.RetryPolicy;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.RetryPolicyBuilder;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.function.CheckedPredicate;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.exception.ExceptionUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.BufferUnderflowException;
import java.nio.channels.ClosedChannelException;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

public class NetworkRetryPolicies {

    /**
     * Tested with find semantics and ignoring case, so a match anywhere in the message counts:
     * "Connection reset by peer" and "Broken pipe" both match, as does any message containing
     * bad_record_mac.
     */
    private static final Predicate<String> connectionResetPattern = Pattern
        .compile("(?:connection.*(?:reset|closed|abort|broken)|broken.+pipe|.*bad_record_mac)", Pattern.CASE_INSENSITIVE)
        .asPredicate();

    /**
     * Anchored at both ends, so only a message exactly equal to this text matches.
     */
    private static final Predicate<String> abruptCloseMatcher = Pattern
        .compile("^Abruptly closed by peer$")
        .asPredicate();

    public static <T> RetryPolicyBuilder<T> networkRetryBuilder() {
        // Retries transient network failures: socket errors, dropped connections and broken TLS sessions
        return RetryPolicy.<T>builder()
            .handle(SocketException.class, SocketTimeoutException.class, EOFException.class, ClosedChannelException.class, UnknownHostException.class)
            .handleIf((CheckedPredicate<Throwable> & Serializable) NetworkRetryPolicies::isConnectionReset)
            .handleIf((CheckedPredicate<Throwable> & Serializable) NetworkRetryPolicies::isAbruptSslHandshake)
            .handleIf((CheckedPredicate<Throwable> & Serializable) NetworkRetryPolicies::isBufferUnderflowSsl);
    }

    /**
     * Inspects the innermost cause, not the outer wrapper; a null message becomes an empty string,
     * which the pattern never matches.
     */
    private static boolean isConnectionReset(Throwable failure) {
        Throwable rootCause = ExceptionUtils.getRootCause(failure);
        return rootCause instanceof IOException && connectionResetPattern.test(StringUtils.defaultString(rootCause.getMessage()));
    }

    private static boolean isAbruptSslHandshake(Throwable failure) {
        return failure instanceof SSLHandshakeException && abruptCloseMatcher.test(StringUtils.defaultString(failure.getMessage()));
    }

    private static boolean isBufferUnderflowSsl(Throwable failure) {
        return failure instanceof SSLException && ExceptionUtils.getRootCause(failure) instanceof BufferUnderflowException;
    }
}
