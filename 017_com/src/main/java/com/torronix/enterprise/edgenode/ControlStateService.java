/*
 * Drives the status field of a shared CacheConfig held in an injected BooleanFlag from lifecycle,
 * session and gRPC events. Each handler calls update with a function that copies the current
 * config through newBuilder and changes only the status, so all other fields carry over. The last
 * handler to run decides the status, because nothing checks the order in which events arrive.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.BooleanFlag;

import ratpack.exec.Operation;
import ratpack.service.Service;
import ratpack.service.StartEvent;

/**
 * Keeps the cache state in step with the lifecycle: disabled at start, on disconnect and on
 * session loss; enabled when a session token arrives and on reconnect.
 */
@Singleton
public class ControlStateService implements SessionEvents.Listener, ReconnectEvents.Listener,
        GrpcSessionTokenEvent.Listener, GrpcSessionInvalidatedEvent.Listener, Service {

    /**
     * Shared with other components through injection, so status changes made here are seen by
     * whoever reads the same flag.
     */
    private final BooleanFlag<CacheConfig> controlRef;

    @Inject
    public ControlStateService(BooleanFlag<CacheConfig> controlMutableRef) {
        this.controlRef = controlMutableRef;
    }

    @Override
    public void onStart(StartEvent e) {
        // Runs at once during service start, unlike the event handlers, so the status is DISABLED
        // before any session event can enable it.
        controlRef.update(current -> current.newBuilder().setStatus(ControlState.DISABLED).build());
    }

    @Override
    public Operation onEvent(GrpcSessionTokenEvent event) {
        // The update is deferred: it happens only when the returned Operation is executed, not
        // when onEvent returns.
        return Operation.of(() -> controlRef.update(current -> {
            return current.newBuilder().setStatus(ControlState.ENABLED).build();
        }));
    }

    @Override
    public Operation onEvent(GrpcSessionInvalidatedEvent event) {
        return Operation.of(() -> controlRef.update(current -> {
            return current.newBuilder().setStatus(ControlState.DISABLED).build();
        }));
    }

    @Override
    public Operation onDisconnected(SessionEvents event) {
        return Operation.of(() -> controlRef.update(current -> {
            return current.newBuilder().setStatus(ControlState.DISABLED).build();
        }));
    }

    @Override
    public Operation onReconnected(ReconnectEvents event) {
        return Operation.of(() -> controlRef.update(current -> {
            return current.newBuilder().setStatus(ControlState.ENABLED).build();
        }));
    }
}
