/*
 * Formats WebSocket client log messages and routes them through SLF4J. Unexpected send failures,
 * unknown channels, ping failures and disconnect failures go straight to error or warn. Routine
 * events go through DebugAwareLogger, which logs them at debug, or at info with a timestamp when
 * the debug system property is true. messageForLog decides how much of a payload object appears in
 * a line.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.obfuscated.channel.ChannelId;
import com.torronix.enterprise.testdistribution.obfuscated.exceptions.ThrowableUnwrapper;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Clock;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSocketLogger {

    private static final Logger log = LoggerFactory.getLogger(WebSocketLogger.class);

    private final DebugAwareLogger logger;

    public WebSocketLogger(Clock clock) {
        // When this property is set, debug messages are logged at info level
        boolean logDebugAsInfo = Boolean.parseBoolean(System.getProperty("gradle.internal.testdistribution.debugWebSocket"));
        this.logger = new DebugAwareLogger(logDebugAsInfo, clock);
    }

    void logConnectionEstablished() {
        logger.logMessage("WebSocket connection established");
    }

    void logConnectionClosed(int statusCode, String reason) {
        logger.logMessageWithArgs("WebSocket connection closed: statusCode={}, reason={}", statusCode, reason);
    }

    void logOutgoingMessage(ChannelId channelId, Object message) {
        logger.logMessageWithArgs("Sending message to channel {}: {}", channelId, messageForLog(message));
    }

    void logDroppedMessage(ChannelId channelId, Object message) {
        logger.logMessageWithArgs("Dropping outgoing message sent on closed channel {}: {}", channelId, messageForLog(message));
    }

    void logInterruptedSend(ChannelId channelId, Object message, InterruptedException reason) {
        logger.logMessageWithVarArgs("Interrupted while sending message to channel {}: {}", channelId, messageForLog(message), reason);
    }

    void logSendFailure(ChannelId channelId, Object message, boolean shouldBeConnected, Throwable reason) {
        // Unwraps the throwable first so the logged cause is the underlying one. It is the
        // trailing argument with no placeholder, so SLF4J prints it as the exception with its
        // stack trace.
        Throwable realReason = ThrowableUnwrapper.unwrap(reason);
        // When the channel was expected to be connected, the failure is an error. Otherwise it is
        // routine and only shows at debug level or with the debug property.
        if (shouldBeConnected) {
            log.error("Failed to send message to channel {}: {}", channelId, messageForLog(message), realReason);
        } else {
            logger.logMessageWithVarArgs("Failed to send message to channel {}: {} (because the channel is not connected)", channelId, messageForLog(message), realReason);
        }
    }

    void logReceivedMessage(ChannelId channelId, Object message) {
        logger.logMessageWithArgs("Received message {} for channel {}", messageForLog(message), channelId);
    }

    void logUnknownChannelMessage(ChannelId channelId, int messageLengthInBytes) {
        log.error("Received message of {} bytes for unknown channel with id {}", messageLengthInBytes, channelId);
    }


    void logPingSent(@Nullable InetSocketAddress remoteAddress) {
        logger.logMessageWithArg("Sending ping to {}", remoteAddress);
    }


    void logPingFailure(@Nullable InetSocketAddress remoteAddress, IOException reason) {
        // The IOException has no placeholder, so SLF4J logs it as the exception.
        log.error("Failed sending ping to {}", remoteAddress, reason);
    }

    void logPongReceived(@Nullable InetSocketAddress remoteAddress) {
        logger.logMessageWithArg("Received pong from {}", remoteAddress);
    }

    void logIdleClose(@Nullable InetSocketAddress remoteAddress) {
        log.warn("Closing the connection to {} because no incoming message was received since last ping", remoteAddress);
    }


    void logDisconnectFailure(@Nullable InetSocketAddress remoteAddress, Throwable reason) {
        log.error("Failed disconnecting session with {}", remoteAddress, reason);
    }

    private static Object messageForLog(Object message) {
        // Debug level shows the full object. At info, only classes under the product's own package
        // prefix are reduced to their class name, and other objects such as strings are logged
        // whole. With info disabled, the object is passed through unchanged.
        if (log.isDebugEnabled()) {
            return message;
        } else if (log.isInfoEnabled()) {
            // only log the message type at info level
            String className = message.getClass().getName();
            if (className.startsWith("com.torronix.enterprise.testdistribution")) {
                return className;
            } else {
                return message;
            }
        } else {
            return message;
        }
    }

    static class DebugAwareLogger {
        /**
         * Prefix format for info-level lines: the date, 'T', the time with milliseconds and the
         * zone offset, rendered in the JVM's default time zone.
         */
        static final DateTimeFormatter timestampFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").withZone(ZoneId.systemDefault());
        private final boolean debugAsInfo;
        private final Clock clock;

        DebugAwareLogger(boolean debugAsInfo, Clock clock) {
            this.debugAsInfo = debugAsInfo;
            this.clock = clock;
        }

        void logMessage(String msg) {
            logAtInfoOrDebug(() -> log.info(withTimestamp(msg)), () -> log.debug(msg));
        }

        void logMessageWithArg(String msg, @Nullable Object arg) {
            logAtInfoOrDebug(() -> log.info(withTimestamp(msg), arg), () -> log.debug(msg, arg));
        }

        void logMessageWithArgs(String msg, Object arg1, Object arg2) {
            logAtInfoOrDebug(() -> log.info(withTimestamp(msg), arg1, arg2), () -> log.debug(msg, arg1, arg2));
        }

        void logMessageWithVarArgs(String msg, Object... args) {
            logAtInfoOrDebug(() -> log.info(withTimestamp(msg), args), () -> log.debug(msg, args));
        }

        void logAtInfoOrDebug(Runnable logAsInfo, Runnable logAsDebug) {
            // Info is used only when the property is set and info is enabled. Otherwise the
            // message falls back to debug, and it is dropped if debug is off too. The lambdas keep
            // the timestamp string from being built when nothing is logged.
            if (debugAsInfo && log.isInfoEnabled()) {
                logAsInfo.run();
            } else if (log.isDebugEnabled()) {
                logAsDebug.run();
            }
        }

        private String withTimestamp(String msg) {
            // Reads the time from the injected clock rather than the system clock, so a fixed
            // clock yields a fixed prefix.
            return timestampFormat.format(clock.instant()) + " " + msg;
        }

    }
}
