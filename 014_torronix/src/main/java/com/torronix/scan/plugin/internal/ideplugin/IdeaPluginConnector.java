/*
 * Opens the socket link to the IDE plugin after a successful check-in and returns an EventSink
 * that forwards events to it. CheckInHandler validates the handshake. If it is accepted, the
 * agreed event names are resolved through the CheckIn lookup tables and only events of those types
 * are sent. Otherwise the socket manager is closed and a no-op sink is returned.
 */
package com.torronix.scan.plugin.internal.ideplugin;

import com.torronix.idea.comm.handshake.BuildInfo;
import com.torronix.idea.comm.socket.DevelocityIdeaPluginSocketConnection;
import com.torronix.idea.comm.socket.IdeaPluginSocketManager;
import com.torronix.idea.events.EventSink;
import com.torronix.idea.events.IdeaEventType;
import com.torronix.idea.events.SerializedEvent;
import com.torronix.scan.agent.serialization.scan.event.Event;
import com.torronix.scan.agent.serialization.scan.event.EventDataTyped;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import java.util.Set;
import java.util.stream.Collectors;

public final class IdeaPluginConnector {

    public static EventSink connect(CheckInResult checkInResult, BuildInfo buildInfo, LoggingController loggingController) {
        // Only enabled results carry a port, so calling this with an unsupported result is a
        // caller error.
        if (checkInResult.communicationPort == null) {
            throw new IllegalStateException("No port provided");
        }

        return connect(buildInfo, checkInResult.communicationPort, loggingController);
    }

    private static EventSink connect(BuildInfo buildInfo, int port, LoggingController loggingController) {
        IdeaPluginSocketManager manager = new IdeaPluginSocketManager(buildInfo, new CheckInHandler(buildInfo, loggingController), loggingController);
        DevelocityIdeaPluginSocketConnection connection = manager.connect(port);
        // An empty handshake result and a non-accepted status both end in the orElseGet branch
        // below.
        return connection.handshake.result().filter(result -> result.status.isAccepted()).<EventSink>map(result -> {
            Set<EventDataTyped> eventTypes = result.eventTypes.stream().map(CheckIn.EVENT_TYPES_BY_NAME::get).collect(Collectors.toSet());
            Set<IdeaEventType> customEventTypes = result.customEventTypes.stream().map(CheckIn.CUSTOM_EVENT_TYPES_BY_NAME::get).collect(Collectors.toSet());
            return new EventSink() {
                public void publishScanEvent(Event<?> event) {
                    // isAssignableFrom also lets subclasses of an agreed data class through.
                    if (eventTypes.stream().anyMatch(type -> type.getEventDataClass().isAssignableFrom(event.data.getClass()))) {
                        connection.send(SerializedEvent.of(event));
                    }
                }

                @Override
                public void publish(TimestampedEvent event) {
                    if (customEventTypes.stream().anyMatch(type -> type.eventClass().isAssignableFrom(event.data.getClass()))) {
                        connection.send(SerializedEvent.of(event.timestamp, event.data));
                    }
                }
                @Override
                public void close() {
                    // Closing the sink closes the manager, so the caller owns the sink's lifetime
                    // and must close it to release the manager.
                    manager.close();
                }
            };
        }).orElseGet(() -> {
            manager.close();
            return EventSink.NO_OP;
        });
    }

}
