/*
 * Funnels connection, ping and message events into one SLF4J logger. Routine events go through
 * DebugAwareLogger, which writes them at debug level. When the system property read in the
 * constructor is true, it writes them at info level with a timestamp instead. Failures, warnings
 * and unknown-channel frames go straight to error or warn. Message objects pass through redact
 * before they are formatted.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.concurrent.Futures;
import com.torronix.enterprise.testdistribution.common.wire.ChannelId;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Clock;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSocketLogger {

    private static final Logger LOG = LoggerFactory.getLogger(WebSocketLogger.class);

    private final DebugAwareLogger logger;

    public WebSocketLogger(Clock clock) {
        // parseBoolean is true only for the text true in any case; a missing or different value
        // keeps routine events at debug.
        boolean debugWebSocket = Boolean.parseBoolean(System.getProperty("gradle.internal.testdistribution.debugWebSocket"));
        logger = new DebugAwareLogger(debugWebSocket, clock);
    }

    void onConnected() {
        logger.log("WebSocket connection established");
    }

    void onClosed(int statusCode, String reason) {
        logger.log("WebSocket connection closed: statusCode={}, reason={}", statusCode, reason);
    }

    void onSend(ChannelId channelId, Object message) {
        logger.log("Sending message to channel {}: {}", channelId, redact(message));
    }

    void onDroppedMessage(ChannelId channelId, Object message) {
        logger.log("Dropping outgoing message sent on closed channel {}: {}", channelId, redact(message));
    }

    void onInterrupted(ChannelId channelId, Object message, InterruptedException reason) {
        logger.log("Interrupted while sending message to channel {}: {}", channelId, redact(message), reason);
    }

    void onSendFailed(ChannelId channelId, Object message, boolean shouldBeConnected, Throwable reason) {
        reason = Futures.unwrap(reason);
        if (shouldBeConnected) {
            // Unexpected send failures are logged at error level with the redacted message.
            LOG.error("Failed to send message to channel {}: {}", channelId, redact(message), reason);
        } else {
            // The two "{}" in the text consume the channel id and the message,
            // and the reason is printed as the exception.
            logger.log("Failed to send message to channel {}: {} (because the channel is not connected)", channelId, redact(message), reason);
        }
    }

    void onReceived(ChannelId channelId, Object message) {
        logger.log("Received message {} for channel {}", redact(message), channelId);
    }

    void onUnknownChannel(ChannelId channelId, int messageLengthInBytes) {
        // Only the byte length is logged, since no channel means no protocol to decode the body
        // with.
        LOG.error("Received message of {} bytes for unknown channel with id {}", messageLengthInBytes, channelId);
    }

    void onPingSent(@Nullable InetSocketAddress remoteAddress) {
        logger.log("Sending ping to {}", remoteAddress);
    }

    void onPingFailed(@Nullable InetSocketAddress remoteAddress, IOException reason) {
        LOG.error("Failed sending ping to {}", remoteAddress, reason);
    }

    void onPongReceived(@Nullable InetSocketAddress remoteAddress) {
        logger.log("Received pong from {}", remoteAddress);
    }

    void onNoIncomingMessage(@Nullable InetSocketAddress remoteAddress) {
        LOG.warn("Closing the connection to {} because no incoming message was received since last ping", remoteAddress);
    }

    void onDisconnectFailed(@Nullable InetSocketAddress remoteAddress, Throwable reason) {
        LOG.error("Failed disconnecting session with {}", remoteAddress, reason);
    }

    /**
     * With debug on or info off, objects are returned unchanged. At info level, objects whose
     * class lies under the program's own package prefix are replaced by their class name, so only
     * their type appears. For example, with LOG at error level, onSendFailed's error line prints
     * the whole message.
     */
    private static Object redact(Object o) {
        if (LOG.isDebugEnabled()) {
            return o;
        }
        if (!LOG.isInfoEnabled()) {
            return o;
        }

        String name = o.getClass().getName();
        if (name.startsWith("com.torronix.enterprise.testdistribution")) {
            return name;
        } else {
            return o;
        }
    }

    /**
     * Chooses the level for each routine event. The lambdas defer building the text, so nothing is
     * formatted when neither branch is taken.
     */
    static class DebugAwareLogger {

        /**
         * Formats the clock's instant in the JVM's default zone, with milliseconds and the zone
         * offset.
         */
        static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            .withZone(ZoneId.systemDefault());

        private final boolean logDebugAsInfo;
        private final Clock clock;

        DebugAwareLogger(boolean logDebugAsInfo, Clock clock) {
            this.logDebugAsInfo = logDebugAsInfo;
            this.clock = clock;
        }

        void log(String message) {
            logAtLevel(() -> LOG.info(withTimestamp(message)), () -> LOG.debug(message));
        }

        void log(String message, @Nullable Object arg) {
            logAtLevel(() -> LOG.info(withTimestamp(message), arg), () -> LOG.debug(message, arg));
        }

        void log(String message, Object arg1, Object arg2) {
            logAtLevel(() -> LOG.info(withTimestamp(message), arg1, arg2), () -> LOG.debug(message, arg1, arg2));
        }

        /**
         * Serves three or more arguments. SLF4J prints a trailing Throwable left over after the
         * placeholders as a stack trace, as in onInterrupted and onSendFailed.
         */
        void log(String message, Object... args) {
            logAtLevel(() -> LOG.info(withTimestamp(message), args), () -> LOG.debug(message, args));
        }

        void logAtLevel(Runnable onLogAsInfo, Runnable onLogAsDebug) {
            // With the flag set and info enabled, events go to info even if debug is also enabled.
            // Otherwise they go to debug or are dropped.
            if (logDebugAsInfo && LOG.isInfoEnabled()) {
                onLogAsInfo.run();
            } else if (LOG.isDebugEnabled()) {
                onLogAsDebug.run();
            }
        }

        private String withTimestamp(String text) {
            // The prefix takes its time from the injected Clock and is added only to info lines.
            return FORMATTER.format(clock.instant()) + " " + text;
        }

    }
}
