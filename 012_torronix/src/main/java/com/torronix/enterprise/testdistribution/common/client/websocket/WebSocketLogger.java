/*
 * Writes WebSocket connection events through SLF4J along two paths. Problems such as unknown
 * channels, failed pings, ping timeouts and failed disconnects go straight to error or warn, as do
 * failed sends while the socket should be connected. Routine events go through MessageLogger,
 * which writes them at debug, or at info with a timestamp when the debugWebSocket system property
 * is true. Messages pass through describe, so at info level without debug they appear only as
 * their class name.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.common.codec.ChannelId;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.time.Clock;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.torronix.enterprise.common.util.Exceptions.unwrap;

public class WebSocketLogger {

    private static final Logger LOG = LoggerFactory.getLogger(WebSocketLogger.class);

    private final MessageLogger logger;

    public WebSocketLogger(Clock clock) {
        // Boolean.parseBoolean is true only for "true" in any letter case; an unset property gives
        // false.
        boolean logDebugAsInfo = Boolean.parseBoolean(System.getProperty("gradle.internal.testdistribution.debugWebSocket"));
        this.logger = new MessageLogger(logDebugAsInfo, clock);
    }

    void logConnected() {
        logger.log("WebSocket connection established");
    }

    void logClosed(int statusCode, String reason) {
        logger.log("WebSocket connection closed: statusCode={}, reason={}", statusCode, reason);
    }

    void logSent(ChannelId channelId, Object message) {
        logger.log("Sending message to channel {}: {}", channelId, describe(message));
    }

    void logDropped(ChannelId channelId, Object message) {
        logger.log("Dropping outgoing message sent on closed channel {}: {}", channelId, describe(message));
    }

    void logSendInterrupted(ChannelId channelId, Object message, InterruptedException reason) {
        logger.log("Interrupted while sending message to channel {}: {}", channelId, describe(message), reason);
    }

    void logSendFailed(ChannelId channelId, Object message, boolean shouldBeConnected, Throwable reason) {
        Throwable e = unwrap(reason);
        // The caller passes true when the socket is connected and not closing, so an unexpected
        // failure is always an error, while a failure on a closing socket stays at debug or
        // timestamped info.
        if (shouldBeConnected) {
            // always log as error the exception that is not expected to happen
            LOG.error("Failed to send message to channel {}: {}", channelId, describe(message), e);
        } else {
            logger.log("Failed to send message to channel {}: {} (because the channel is not connected)", channelId, describe(message), e);
        }
    }

    void logReceived(ChannelId channelId, Object message) {
        logger.log("Received message {} for channel {}", describe(message), channelId);
    }

    void logUnknownChannel(ChannelId channelId, int messageLengthInBytes) {
        LOG.error("Received message of {} bytes for unknown channel with id {}", messageLengthInBytes, channelId);
    }

    void logPingSent(@Nullable InetSocketAddress remoteAddress) {
        logger.log("Sending ping to {}", remoteAddress);
    }

    void logPingFailed(@Nullable InetSocketAddress remoteAddress, IOException reason) {
        LOG.error("Failed sending ping to {}", remoteAddress, reason);
    }

    void logPongReceived(@Nullable InetSocketAddress remoteAddress) {
        logger.log("Received pong from {}", remoteAddress);
    }

    void logPingTimeout(@Nullable InetSocketAddress remoteAddress) {
        LOG.warn("Closing the connection to {} because no incoming message was received since last ping", remoteAddress);
    }

    void logDisconnectFailed(@Nullable InetSocketAddress remoteAddress, Throwable reason) {
        LOG.error("Failed disconnecting session with {}", remoteAddress, reason);
    }

    // at info level, test distribution messages are only described by their type name
    private static Object describe(Object o) {
        // With debug on, the whole object is logged. With only info on, a test distribution
        // message is reduced to its fully qualified class name instead of its toString; any other
        // object is logged whole.
        if (LOG.isDebugEnabled()) {
            return o;
        }
        if (LOG.isInfoEnabled()) {
            String type = o.getClass().getName();
            if (type.startsWith("com.torronix.enterprise.testdistribution")) {
                return type;
            }
        }
        return o;
    }

    /**
     * Supports log messages at the {@code info} level.
     */
    static class MessageLogger {
        /**
         * Local date and time with milliseconds and the zone offset, in the JVM's default zone.
         */
        static final DateTimeFormatter TIMESTAMP_FORMAT = DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            .withZone(ZoneId.systemDefault());
        // this switch allows debugging issues by setting a system property
        private final boolean logDebugAsInfo;
        private final Clock clock;

        MessageLogger(boolean logDebugAsInfo, Clock clock) {
            this.logDebugAsInfo = logDebugAsInfo;
            this.clock = clock;
        }

        /**
         * The fixed-arity overloads mirror SLF4J's; the lambdas put off formatting and the
         * timestamp until a level has been chosen.
         */
        void log(String message) {
            logWithFallback(
                (Runnable & Serializable) () -> LOG.info(withTimestamp(message)),
                (Runnable & Serializable) () -> LOG.debug(message));
        }

        void log(String message, @Nullable Object arg) {
            logWithFallback(
                (Runnable & Serializable) () -> LOG.info(withTimestamp(message), arg),
                (Runnable & Serializable) () -> LOG.debug(message, arg));
        }

        void log(String message, Object arg1, Object arg2) {
            logWithFallback(
                (Runnable & Serializable) () -> LOG.info(withTimestamp(message), arg1, arg2),
                (Runnable & Serializable) () -> LOG.debug(message, arg1, arg2));
        }

        void log(String message, Object... args) {
            logWithFallback(
                (Runnable & Serializable) () -> LOG.info(withTimestamp(message), args),
                (Runnable & Serializable) () -> LOG.debug(message, args));
        }

        /**
         * Info is used only when the property is set and info is enabled; otherwise debug is used
         * if enabled, and if not, nothing is written. With the property set and the level at
         * debug, the timestamped info branch wins; with the property set and the level at warn,
         * nothing is written.
         */
        void logWithFallback(Runnable onLogAsInfo, Runnable onLogAsDebug) {
            if (logDebugAsInfo && LOG.isInfoEnabled()) {
                onLogAsInfo.run();
            } else if (LOG.isDebugEnabled()) {
                onLogAsDebug.run();
            }
        }

        private String withTimestamp(String text) {
            // The injected clock supplies the instant, so the time shown can be controlled.
            return TIMESTAMP_FORMAT.format(clock.instant()) + " " + text;
        }
    }

}
