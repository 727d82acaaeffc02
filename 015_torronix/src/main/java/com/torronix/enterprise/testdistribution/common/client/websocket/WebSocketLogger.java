/*
 * Logs WebSocket traffic and ping events for the test distribution client through one SLF4J
 * logger. Routine channel and ping events go through a TimestampedLogger, which writes them at
 * DEBUG, or at INFO with a timestamp prefix when a system property is set at construction. Failed
 * sends on writable channels, failed pings, unresponsive-peer closes and failed disconnects bypass
 * that switch and log at ERROR or WARN directly. Message payloads pass through toLoggable first,
 * which reduces them to their class name when the logger is at INFO but not DEBUG.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.java.future.CompletableFutures;
import com.torronix.enterprise.testdistribution.common.channel.ChannelId;
import com.torronix.enterprise.testdistribution.common.client.websocket.transport.WebSocketPingListener;

import java.net.SocketAddress;
import java.time.Clock;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSocketLogger implements WebSocketPingListener {
    private static final Logger log = LoggerFactory.getLogger(WebSocketLogger.class);

    private final TimestampedLogger messageLogger;

    public WebSocketLogger(Clock clock) {
        // Boolean.parseBoolean gives false for an unset property or any value other than a
        // case-insensitive "true", so promotion to INFO is off by default.
        boolean debugEnableForTesting = Boolean.parseBoolean(System.getProperty("develocity.internal.testdistribution.debugWebSocket"));
        this.messageLogger = new TimestampedLogger(debugEnableForTesting, clock);
    }

    void logConnectionClosed(int statusCode, String reason) {
        messageLogger.logMessage("WebSocket connection closed: statusCode={}, reason={}", statusCode, reason);
    }

    void logSentMessage(ChannelId channelId, Object message) {
        messageLogger.logMessage("Sending message to channel {}: {}", channelId, toLoggable(message));
    }

    void logDroppedMessage(ChannelId channelId, Object message) {
        messageLogger.logMessage("Dropping outgoing message sent on closed channel {}: {}", channelId, toLoggable(message));
    }

    void logSendFailure(ChannelId channelId, Object message, boolean channelWasWritable, Throwable e) {
        Throwable unwrapped = CompletableFutures.unwrap(e);

        if (channelWasWritable) {
            // When the channel was writable a failed send is unexpected, so it is logged at ERROR
            // regardless of the debug switch.
            log.error("Failed to send message to channel {}: {}", channelId, toLoggable(message), unwrapped);
        } else {
            // A failed send on an unconnected channel is expected noise. SLF4J fills both
            // placeholders with the channel id and the loggable message, and treats the trailing
            // throwable as the exception.
            messageLogger.logMessage("Failed to send message to channel {}: {} (because the channel is not connected)", channelId, toLoggable(message), unwrapped);
        }
    }

    void logReceivedMessage(ChannelId channelId, Object message) {
        messageLogger.logMessage("Received message {} for channel {}", toLoggable(message), channelId);
    }

    void logUnknownChannel(ChannelId channelId) {
        // Logged straight at DEBUG, so the debug switch never promotes it to INFO and it carries
        // no timestamp.
        log.debug("Received message for unknown channel with id {}", channelId);
    }

    @Override
    public void sendPing(@Nullable SocketAddress remoteAddress) {
        // Only the routine ping and pong events use the switchable logger; the failure and close
        // callbacks below log at ERROR or WARN whatever the switch says.
        messageLogger.logMessage("Sending ping to {}", remoteAddress);
    }

    @Override
    public void pingFailed(@Nullable SocketAddress remoteAddress, Throwable cause) {
        log.error("Failed sending ping to {}", remoteAddress, cause);
    }

    @Override
    public void receivedPong(@Nullable SocketAddress remoteAddress) {
        messageLogger.logMessage("Received pong from {}", remoteAddress);
    }

    @Override
    public void closeUnresponsive(@Nullable SocketAddress remoteAddress) {
        log.warn("Closing the connection to {} because no incoming message was received since last ping", remoteAddress);
    }

    @Override
    public void disconnectFailed(@Nullable SocketAddress remoteAddress, Throwable cause) {
        log.error("Failed disconnecting session with {}", remoteAddress, cause);
    }

    static Object toLoggable(Object obj) {
        // The result depends on the static logger's level, not the debug switch: at DEBUG the full
        // object is returned, so its toString is logged.
        if (log.isDebugEnabled()) {
            return obj;
        }
        if (log.isInfoEnabled()) {
            // Let's not log the content at INFO level
            String className = obj.getClass().getName();
            // At INFO without DEBUG, an object whose class name starts with this prefix logs as
            // that fully qualified name instead of its contents; other objects are returned
            // unchanged.
            if (className.startsWith("com.torronix.enterprise.testdistribution")) {
                return className;
            }
        }
        return obj;
    }

    /**
     * Logs the supplied message with a timestamp in the message prefix.
     * Adds a configuration parameter to switch debug logging to be output at INFO level.
     */
    static class TimestampedLogger {

        /**
         * Shared formatter printing milliseconds and a numeric zone offset, using the JVM default
         * zone read once when the class loads.
         */
        final static DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").withZone(ZoneId.systemDefault());
        private final boolean logDebugAsInfo;
        private final Clock clock;

        TimestampedLogger(boolean logDebugAsInfo, Clock clock) {
            this.logDebugAsInfo = logDebugAsInfo;
            this.clock = clock;
        }

        /**
         * Each overload passes both variants as lambdas, so the timestamp is only formatted when
         * the INFO path is taken.
         */
        void logMessage(String msg, @Nullable Object obj) {
            logAtInfoOrDebug(
                () -> log.info(formatWithTimestamp(msg), obj),
                () -> log.debug(msg, obj)
            );
        }

        void logMessage(String msg, Object obj0, Object obj1) {
            logAtInfoOrDebug(
                () -> log.info(formatWithTimestamp(msg), obj0, obj1),
                () -> log.debug(msg, obj0, obj1)
            );
        }

        void logMessage(String msg, Object... objs) {
            logAtInfoOrDebug(
                () -> log.info(formatWithTimestamp(msg), objs),
                () -> log.debug(msg, objs)
            );
        }

        void logAtInfoOrDebug(Runnable intoLogAsInfo, Runnable infoLogAsDebug) {
            // The timestamped INFO path needs both the switch and INFO enabled; otherwise it falls
            // back to plain DEBUG, and when DEBUG is also off nothing is logged.
            if (logDebugAsInfo && log.isInfoEnabled()) {
                intoLogAsInfo.run();
            } else if (log.isDebugEnabled()) {
                infoLogAsDebug.run();
            }
        }

        private String formatWithTimestamp(String msg) {
            // The instant comes from the constructor's clock, and one space separates it from the
            // pattern, whose placeholders are left for SLF4J to fill.
            return formatter.format(clock.instant()) + " " + msg;
        }

    }

}
