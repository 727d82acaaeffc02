/*
 * Builds the base Failsafe retry policy for network transfers, which callers extend with their own
 * conditions. A failure is retried when it is one of the listed socket, timeout, EOF,
 * closed-channel or unknown-host exceptions, or when either message-based predicate below accepts
 * it.
 */
package com.torronix.enterprise.testdistribution.common.client;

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

public class ClientRetryPolicies {

    /**
     * The pattern is matched with find, so any substring counts, and case is ignored: "Connection
     * reset by peer" hits connection.*reset and "Broken pipe" hits broken.+pipe.
     */
    private static final Predicate<String> transientErrorMessage = Pattern.compile("(?:connection.*(?:reset|closed|abort|broken)|broken.+pipe|.*bad_record_mac)", Pattern.CASE_INSENSITIVE).asPredicate();
    /**
     * Anchored and case-sensitive, so only the exact message matches.
     */
    private static final Predicate<String> abruptCloseMessage = Pattern.compile("^Abruptly closed by peer$").asPredicate();

    public static <T> RetryPolicy<T> transferRetryPolicy() {
        return new RetryPolicy<T>()
            .handle(
                SocketException.class,
                SocketTimeoutException.class,
                EOFException.class,
                ClosedChannelException.class,
                UnknownHostException.class
            )
            .handleIf(ClientRetryPolicies::isTransientConnectionError)
            .handleIf(ClientRetryPolicies::isAbruptSslClose);
    }

    private static boolean isTransientConnectionError(Throwable failure) {
        // Uses the deepest cause, so an IOException wrapped in other exceptions still counts; the
        // instanceof check also rejects a null result.
        final Throwable rootCause = ExceptionUtils.getRootCause(failure);
        return rootCause instanceof IOException
                && transientErrorMessage.test(StringUtils.defaultString(rootCause.getMessage()));
    }

    private static boolean isAbruptSslClose(Throwable failure) {
        return failure instanceof SSLHandshakeException
                && abruptCloseMessage.test(StringUtils.defaultString(failure.getMessage()));
    }
}
