/*
 * Builds Failsafe retry policies for transient network failures. defaultBuilder registers two
 * checks: whether the failure is one of the retryable exception types, and isTransientFailure,
 * which looks at the failure's innermost cause for those same types or for an IOException whose
 * message matches the connection-reset pattern. It returns a builder rather than a built policy,
 * so further settings can be added before build().
 */
package com.torronix.enterprise.testdistribution.common.client;

import com.torronix.maven.extension.internal.dep.dev.failsafe.RetryPolicy;
import com.torronix.maven.extension.internal.dep.dev.failsafe.RetryPolicyBuilder;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.exception.ExceptionUtils;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.channels.ClosedChannelException;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Retry policies on the Maven extension's Failsafe: the transient network failures that 016's
 * agent-side RetryPolicies retries (not its two SSL checks: abrupt handshake close, buffer
 * underflow), judged on the failure and on its innermost cause.
 */
public class RetryPolicies {

    /**
     * The failure types treated as transient, both for the failure itself and for its innermost
     * cause.
     */
    private static final List<Class<? extends Throwable>> RETRYABLE_EXCEPTIONS = List.of(
        SocketException.class,
        SocketTimeoutException.class,
        EOFException.class,
        ClosedChannelException.class,
        UnknownHostException.class
    );

    /**
     * Case-insensitive, and asPredicate matches anywhere in the message, so "Connection reset by
     * peer" matches through connection.*reset and "Broken pipe" through broken.+pipe.
     */
    private static final Predicate<String> connectionResetMessage = Pattern.compile(
        "(?:connection.*(?:reset|closed|abort|broken)|broken.+pipe|.*bad_record_mac)",
        Pattern.CASE_INSENSITIVE
    ).asPredicate();

    public static <T> RetryPolicyBuilder<T> defaultBuilder() {
        return RetryPolicy.<T>builder()
            .handle(RETRYABLE_EXCEPTIONS)
            .handleIf(RetryPolicies::isTransientFailure);
    }

    /**
     * Needed beside handle(), which checks only the failure itself: a retryable cause wrapped in
     * another exception is found here.
     */
    private static boolean isTransientFailure(Throwable failure) {
        Throwable cause = ExceptionUtils.getRootCause(failure);
        // The null check is needed because the pattern predicate cannot take a null message; a
        // null cause fails both checks.
        return cause instanceof IOException && cause.getMessage() != null && connectionResetMessage.test(cause.getMessage())
            || RETRYABLE_EXCEPTIONS.stream().anyMatch(type -> type.isInstance(cause));
    }
}
