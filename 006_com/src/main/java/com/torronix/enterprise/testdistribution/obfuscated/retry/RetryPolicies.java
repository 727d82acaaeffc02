/*
 * Builds the default retry policy for network calls. A failure is retried when it is one of the
 * listed socket, timeout, end-of-stream, closed-channel or unknown-host exception types. It is
 * also retried when its root cause is an IOException whose message reads like a reset or broken
 * connection, or when it is an SSL handshake failure that the peer closed abruptly.
 */
package com.torronix.enterprise.testdistribution.obfuscated.retry;

import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.exception.ExceptionUtils;
import com.torronix.enterprise.testdistribution.obfuscated.policy.RetryBuilder;
import com.torronix.enterprise.testdistribution.obfuscated.policy.RetryPolicy;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.channels.ClosedChannelException;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

public class RetryPolicies {
    /**
     * Case-insensitive and matched anywhere in the message. For example, "Connection reset by
     * peer", "Broken pipe" and any message containing bad_record_mac all match.
     */
    private static final Predicate<String> connectionResetMatcher = Pattern.compile("(?:connection.*(?:reset|closed|abort|broken)|broken.+pipe|.*bad_record_mac)", Pattern.CASE_INSENSITIVE).asPredicate();
    /**
     * Anchored at both ends and case-sensitive, so only this exact message matches.
     */
    private static final Predicate<String> abruptCloseMatcher = Pattern.compile("^Abruptly closed by peer$").asPredicate();

    public static <T> RetryPolicy<T> defaultPolicy() {
        return RetryBuilder.<T>newPolicy()
            .retryOn(SocketException.class, SocketTimeoutException.class, EOFException.class, ClosedChannelException.class, UnknownHostException.class)
            .retryIf(RetryPolicies::isConnectionResetFailure)
            .retryIf(RetryPolicies::isAbruptlyClosedHandshake);
    }

    private static boolean isConnectionResetFailure(Throwable failure) {
        Throwable rootCause = ExceptionUtils.getRootCause(failure);
        // defaultString turns a null message into an empty string, which the reset pattern never
        // matches, so such causes are not retried here.
        return rootCause instanceof IOException
            && connectionResetMatcher.test(StringUtils.defaultString(rootCause.getMessage()));
    }

    private static boolean isAbruptlyClosedHandshake(Throwable failure) {
        return failure instanceof SSLHandshakeException
            && abruptCloseMatcher.test(StringUtils.defaultString(failure.getMessage()));
    }
}
