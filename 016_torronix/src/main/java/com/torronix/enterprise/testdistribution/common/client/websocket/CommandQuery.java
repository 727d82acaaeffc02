/*
 * Sends a command on a message channel and waits, up to a timeout, for the first incoming message
 * that has the response type and that the predicate pairs with that command. The handler is
 * registered before the send, so a reply that arrives at once is still seen, and the finally block
 * removes it on every exit. The result is empty when the channel refuses the send, when the wait
 * times out (after the timeout handler runs) or when the thread is interrupted. Any other failure
 * is rethrown as a RuntimeException.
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

public final class CommandQuery<T, C extends T, R extends T> {
    private static final Logger logger = LoggerFactory.getLogger(CommandQuery.class);

    private final Class<R> responseType;
    private final BiPredicate<? super C, ? super R> responsePredicate;
    private final TimeoutHandler<C> timeoutHandler;

    public CommandQuery(Class<R> responseType, BiPredicate<? super C, ? super R> responsePredicate) {
        // The default timeout handler only logs at debug level, with the exception passed last as
        // the throwable.
        this(responseType, responsePredicate, (command, timeout, error) -> logger.debug("Query timed out after {}: {}", timeout, command, error));
    }

    public CommandQuery(Class<R> responseType, BiPredicate<? super C, ? super R> responsePredicate, TimeoutHandler<C> timeoutHandler) {
        this.responseType = responseType;
        this.responsePredicate = responsePredicate;
        this.timeoutHandler = timeoutHandler;
    }

    public Optional<R> query(MessageChannel<T> messageChannel, C command, Duration timeout) {
        CompletableFuture<R> result = new CompletableFuture<>();

        // Messages of another type, or of the right type that fail the predicate, are ignored.
        // complete has no effect after the first match, so a later match does not replace it.
        ChannelMessageHandler<T> messageHandler = (message) -> {
            if (responseType.isInstance(message)) {
                R t = responseType.cast(message);
                if (responsePredicate.test(command, t)) {
                    result.complete(t);
                }
            }
        };

        messageChannel.addListener(messageHandler);

        try {
            // A false return means the message was not sent, so control skips the wait and returns
            // empty.
            if (messageChannel.send(command)) {
                // Pushes out frames the connection may be holding in batch mode, so the reply is
                // not delayed until the next periodic flush.
                messageChannel.flush();

                // The timeout is converted to milliseconds, so any sub-millisecond part is dropped
                // from the wait.
                return Optional.of(result.get(timeout.toMillis(), TimeUnit.MILLISECONDS));
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag for callers; the query then returns empty.
            Thread.currentThread().interrupt();
        } catch (TimeoutException e) {
            timeoutHandler.handle(command, timeout, e);
        } catch (Exception e) {
            // Other failures, such as an exception from send or flush, are rethrown unchecked with
            // the command in the message.
            throw new RuntimeException("Failed to send command: " + command, e);
        } finally {
            // Done in finally so that handlers do not pile up on the channel across queries,
            // whichever way the query ends.
            messageChannel.removeListener(messageHandler);
        }
        return Optional.empty();
    }

    @FunctionalInterface
    public interface TimeoutHandler<C> {
        void handle(C command, Duration timeout, TimeoutException e);
    }
}
