/*
 * Immutable pairing of a sent request with the channel its responses arrive on. The request is
 * what gets cancelled on disconnect.
 */
package com.torronix.enterprise.connection;

import com.torronix.enterprise.testdistribution.transport.websocket.api.Request;
import com.torronix.enterprise.testdistribution.transport.websocket.api.ResponseChannel;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutionOutcome {
    Request getRequest();

    ResponseChannel<Object> getResponse();
}
