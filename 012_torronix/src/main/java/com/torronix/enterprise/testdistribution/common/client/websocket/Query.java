package com.torronix.enterprise.testdistribution.common.client.websocket;

import java.io.Serializable;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiPredicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents a request/response exchange on a {@link Channel}. This class should be constructed with the type of
 * response expected and a predicate that identifies a matching response to a request. Once constructed, this
 * object can be executed to send a request and return the matching response.
 *
 * @param <T> Type of message
 * @param <C> Type of command (request/query)
 * @param <R> Type of event (response/outcome)
 */
public final class Query<T, C extends T, R extends T> {
    private static final Logger log = LoggerFactory.getLogger(Query.class);

    private final Class<R> responseType;
    private final BiPredicate<? super C, ? super R> responsePredicate;
    private final TimeoutHandler<C> timeoutHandler;

    public Query(Class<R> responseType, BiPredicate<? super C, ? super R> responsePredicate) {
        // The default handler only logs at debug level, so a timeout makes execute return an empty
        // Optional rather than fail.
        this(responseType, responsePredicate, (TimeoutHandler<C> & Serializable) (command, timeout, error) ->
            log.debug("Query timed out after {}: {}", timeout, command, error)
        );
    }

    public Query(Class<R> responseType, BiPredicate<? super C, ? super R> responsePredicate, TimeoutHandler<C> timeoutHandler) {
        this.responseType = responseType;
        this.responsePredicate = responsePredicate;
        this.timeoutHandler = timeoutHandler;
    }

    /**
     * Returns empty when the channel refuses the send, the wait times out or the thread is
     * interrupted. Any other failure is rethrown as a RuntimeException.
     */
    public Optional<R> execute(Channel<T> channel, C command, Duration timeout) {
        CompletableFuture<R> eventFuture = new CompletableFuture<>();

        MessageListener<T> listener = (MessageListener<T> & Serializable) message -> {
            if (responseType.isInstance(message)) {
                R event = responseType.cast(message);
                if (responsePredicate.test(command, event)) {
                    eventFuture.complete(event);
                }
            }
        };
        // The listener is registered before sending, so a response that arrives straight after the
        // send is not missed.
        channel.addListener(listener);

        try {
            boolean sent = channel.send(command);
            if (sent) {
                channel.flush();
                // Only the first matching event completes the future, and later matches are
                // ignored. The wait truncates the timeout to whole milliseconds.
                return Optional.of(eventFuture.get(timeout.toMillis(), TimeUnit.MILLISECONDS));
            }
        } catch (InterruptedException ignored) {
            // We're being interrupted - just remove the listener in finally
            Thread.currentThread().interrupt();
        } catch (TimeoutException e) {
            timeoutHandler.handle(command, timeout, e);
        } catch (Exception e) {
            throw new RuntimeException("Failed to send command: " + command, e);
        } finally {
            // Removing the listener here covers every exit, including the rethrow, so listeners do
            // not pile up on a long-lived channel.
            channel.removeListener(listener);
        }
        return Optional.empty();
    }

    /**
     * Handler method that is invoked when a {@link TimeoutException} occurs when waiting for a response
     */
    @FunctionalInterface
    public interface TimeoutHandler<C> {
        /**
         * @param originalCommand The command sent that timed out
         * @param timeout         The duration that elapsed while waiting before timing out
         * @param timeoutCause    The {@link TimeoutException}
         */
        void handle(C originalCommand, Duration timeout, TimeoutException timeoutCause);
    }
}
