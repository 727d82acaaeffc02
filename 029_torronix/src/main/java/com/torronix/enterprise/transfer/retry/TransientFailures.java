/*
 * Builds a Failsafe retry policy that treats network-level failures as transient: the listed
 * socket, timeout, EOF and closed-channel exceptions, I/O errors whose root cause message
 * describes a broken connection, and an SSL handshake closed abruptly by the peer. Callers add
 * their own conditions to the returned policy.
 */
package com.torronix.enterprise.transfer.retry;

import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.RetryPolicy;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.exception.ExceptionUtils;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.channels.ClosedChannelException;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

public class TransientFailures {

    /**
     * The whole message must match, ignoring case, e.g. "Connection reset by peer" or "Broken
     * pipe"; "connection" has to come before the reset, closed, abort or broken word.
     */
    private static final Pattern connectionErrorPattern = Pattern.compile(
        "^.*(?:connection.*(?:reset|closed|abort|broken)|broken.*pipe).*$",
        Pattern.CASE_INSENSITIVE
    );

    public static <T> RetryPolicy<T> retryPolicy() {
        return new RetryPolicy<T>()
            .handle(
                SocketException.class,
                SocketTimeoutException.class,
                EOFException.class,
                ClosedChannelException.class
            )
            .handleIf(TransientFailures::isConnectionError)
            .handleIf(TransientFailures::isAbruptSslClose);
    }

    private static boolean isConnectionError(Throwable t) {
        // Inspects the root cause so an I/O error wrapped in other exceptions is still recognized;
        // a root cause with no message is never treated as transient.
        Throwable rootCause = ExceptionUtils.getRootCause(t);
        return rootCause instanceof IOException && rootCause.getMessage() != null
            && connectionErrorPattern.matcher(rootCause.getMessage()).matches();
    }

    private static boolean isAbruptSslClose(Throwable t) {
        return t instanceof SSLHandshakeException && "Abruptly closed by peer".equals(t.getMessage());
    }

}
