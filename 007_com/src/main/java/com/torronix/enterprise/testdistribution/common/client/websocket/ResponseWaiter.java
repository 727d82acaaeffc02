/*
 * Sends a command on a MessageChannel and blocks until a matching response arrives or the timeout
 * passes. A temporary listener accepts only messages of class R for which the predicate holds
 * against the command, and the first such message completes the future that request waits on. C
 * and R are both subtypes of the channel type T.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiPredicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ResponseWaiter<T, C extends T, R extends T> {
    private static final Logger LOG = LoggerFactory.getLogger(ResponseWaiter.class);

    private final Class<R> responseType;
    private final BiPredicate<? super C, ? super R> responsePredicate;
    private final TimeoutHandler<C> timeoutHandler;

    public ResponseWaiter(Class<R> responseType, BiPredicate<? super C, ? super R> responsePredicate) {
        // The default timeout handler only logs at debug level.
        this(responseType, responsePredicate, (command, timeout, exception) -> LOG.debug("Query timed out after {}: {}", timeout, command, exception));
    }

    public ResponseWaiter(Class<R> responseType, BiPredicate<? super C, ? super R> responsePredicate, TimeoutHandler<C> timeoutHandler) {
        this.responseType = responseType;
        this.responsePredicate = responsePredicate;
        this.timeoutHandler = timeoutHandler;
    }

    public Optional<R> request(MessageChannel<T> channel, C command, Duration timeout) {
        CompletableFuture<R> future = new CompletableFuture<>();
        MessageListener<T> listener = message -> {
            if (responseType.isInstance(message)) {
                R potentialResponse = responseType.cast(message);
                if (responsePredicate.test(command, potentialResponse)) {
                    // Later matches are ignored, because complete has no effect on an already
                    // completed future.
                    future.complete(potentialResponse);
                }
            }
        };

        // Subscribing before sending means a response that arrives before get starts waiting is
        // still captured.
        channel.subscribe(listener);
        try {
            boolean sent = channel.send(command);
            if (sent) {
                // The timeout is truncated to whole milliseconds, e.g. 1500 microseconds waits 1
                // ms; a send that returns false falls through to an empty result without waiting.
                return Optional.of(future.get(timeout.toMillis(), TimeUnit.MILLISECONDS));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (TimeoutException e) {
            timeoutHandler.handle(command, timeout, e);
        } catch (Exception e) {
            throw new RuntimeException("Failed to send command: " + command, e);
        } finally {
            // Runs on every path, so no listener stays subscribed after request returns or throws.
            channel.unsubscribe(listener);
        }
        return Optional.empty();
    }

    @FunctionalInterface
    public interface TimeoutHandler<C> {
        void handle(C command, Duration timeout, TimeoutException exception);
    }
}
