/*
 * Central logging for the WebSocket client. Routine events go through a logger that writes at
 * debug level, or at info level with a timestamp prefix when a system property is true; failures
 * and stale connections go straight to error or warn. Payloads pass through redact, which at info
 * level without debug replaces messages whose classes fall under a package prefix with their class
 * names. The property is read once per instance, when it is constructed.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency.ExecutionErrors;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ChannelId;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Clock;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSocketLogger {
    /**
     * Read with Boolean.parseBoolean, so only "true", in any letter case, turns info logging on; a
     * missing property reads as false.
     */
    static final String DEBUG_PROPERTY = "gradle.internal.testdistribution.debugWebSocket";
    private static final String PACKAGE_PREFIX = "com.torronix.enterprise.testdistribution";

    private static final Logger LOGGER = LoggerFactory.getLogger(WebSocketLogger.class);

    private final DebugAwareLogger debugLog;

    public WebSocketLogger(Clock clock) {
        boolean logDebugAsInfo = Boolean.parseBoolean(System.getProperty(DEBUG_PROPERTY));
        this.debugLog = new DebugAwareLogger(logDebugAsInfo, clock);
    }

    void logConnected() {
        debugLog.logMessage("WebSocket connection established");
    }

    void logClosed(int statusCode, String reason) {
        debugLog.logMessageWithArgs("WebSocket connection closed: statusCode={}, reason={}", statusCode, reason);
    }

    void logSending(ChannelId channelId, Object message) {
        // The payload is redacted before it is formatted, so with debug off only the class name
        // may appear.
        debugLog.logMessageWithArgs("Sending message to channel {}: {}", channelId, redact(message));
    }

    void logDropped(ChannelId channelId, Object message) {
        debugLog.logMessageWithArgs("Dropping outgoing message sent on closed channel {}: {}", channelId, redact(message));
    }

    void logInterrupted(ChannelId channelId, Object message, InterruptedException interrupt) {
        // the exception goes last so that slf4j logs it as the throwable, not as a message argument
        debugLog.logMessageWithVarArgs("Interrupted while sending message to channel {}: {}", channelId, redact(message), interrupt);
    }

    void logSendFailure(ChannelId channelId, Object message, boolean shouldBeConnected, Throwable throwable) {
        Throwable cause = ExecutionErrors.unwrap(throwable);
        // The caller sets this flag when the connection is open and not closed; a failure in that
        // state is surprising enough to log at error level.
        if (shouldBeConnected) {
            // This error path logs the message at error level, redacted like the other paths.
            LOGGER.error("Failed to send message to channel {}: {}", channelId, redact(message), cause);
        } else {
            // With no connection, a send failure goes to the debug-aware logger instead, so it
            // stays hidden unless debug output or the property is on.
            debugLog.logMessageWithVarArgs("Failed to send message to channel {}: {} (because the channel is not connected)", channelId, redact(message), cause);
        }
    }

    void logReceived(ChannelId channelId, Object message) {
        debugLog.logMessageWithArgs("Received message {} for channel {}", redact(message), channelId);
    }

    void logUnknownChannel(ChannelId channelId, int messageLengthInBytes) {
        // Always logged at debug, bypassing the debug-aware logger, so the property does not raise
        // it to info.
        LOGGER.debug("Received message of {} bytes for unknown channel with id {}", messageLengthInBytes, channelId);
    }

    void logPingSent(@Nullable InetSocketAddress node) {
        debugLog.logMessageWithArg("Sending ping to {}", node);
    }

    void logPingFailed(@Nullable InetSocketAddress node, IOException e) {
        // Ping failures always log at error level, whatever the property says.
        LOGGER.error("Failed sending ping to {}", node, e);
    }

    void logPongReceived(@Nullable InetSocketAddress node) {
        debugLog.logMessageWithArg("Received pong from {}", node);
    }

    void logStaleConnection(@Nullable InetSocketAddress node) {
        // Logged at warn level whatever the property says, since it comes just before the
        // connection is closed.
        LOGGER.warn("Closing the connection to {} because no incoming message was received since last ping", node);
    }

    void logDisconnectFailure(@Nullable InetSocketAddress node, Throwable e) {
        LOGGER.error("Failed disconnecting session with {}", node, e);
    }

    /**
     * This is used to avoid showing possibly sensitive information in the log unless required. At info level,
     * messages whose class belongs to the test distribution packages are replaced by their class name.
     */
    static Object redact(Object message) {
        // With debug on, every message is shown in full. With info on and debug off, a message
        // whose class name starts with the prefix is shown only as that name, while a String, for
        // example, is shown as it is. When info is off too, the message is returned unchanged.
        if (LOGGER.isDebugEnabled()) {
            return message;
        } else if (LOGGER.isInfoEnabled()) {
            String name = message.getClass().getName();
            if (name.startsWith(PACKAGE_PREFIX)) {
                return name;
            } else {
                return message;
            }
        } else {
            return message;
        }
    }

    /**
     * Chooses, for each event, between an info line with a timestamp prefix and a plain debug
     * line, depending on the property and on the levels enabled.
     */
    static class DebugAwareLogger {

        private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        /**
         * Formats instants in the system default zone, with milliseconds and a numeric offset.
         */
        static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern(TIMESTAMP_PATTERN).withZone(ZoneId.systemDefault());

        private final boolean debugAsInfo;
        private final Clock clock;

        DebugAwareLogger(boolean logDebugAsInfo, Clock clock) {
            this.debugAsInfo = logDebugAsInfo;
            this.clock = clock;
        }

        void logMessage(String message) {
            logIfEnabled(
                () -> LOGGER.info(prefixTimestamp(message)),
                () -> LOGGER.debug(message)
            );
        }

        void logMessageWithArg(String message, @Nullable Object arg) {
            logIfEnabled(
                () -> LOGGER.info(prefixTimestamp(message), arg),
                () -> LOGGER.debug(message, arg)
            );
        }

        void logMessageWithArgs(String message, Object arg0, Object arg1) {
            logIfEnabled(
                () -> LOGGER.info(prefixTimestamp(message), arg0, arg1),
                () -> LOGGER.debug(message, arg0, arg1)
            );
        }

        /**
         * The arguments are passed on as one array, so slf4j still fills the placeholders and can
         * treat a trailing throwable as the exception.
         */
        void logMessageWithVarArgs(String message, Object... args) {
            logIfEnabled(
                () -> LOGGER.info(prefixTimestamp(message), args),
                () -> LOGGER.debug(message, args)
            );
        }

        void logIfEnabled(Runnable onLogAsInfo, Runnable onLogAsDebug) {
            // With the property on but info disabled, this falls back to the debug line if debug
            // is enabled; if neither applies, nothing is logged.
            if (debugAsInfo && LOGGER.isInfoEnabled()) {
                onLogAsInfo.run();
            } else if (LOGGER.isDebugEnabled()) {
                onLogAsDebug.run();
            }
        }

        private String prefixTimestamp(String message) {
            // Uses the injected clock rather than the system time, so the prefix follows whatever
            // clock was passed to the constructor.
            return FORMATTER.format(clock.instant()) + " " + message;
        }
    }
}
