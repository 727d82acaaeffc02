/*
 * Reason handed to ChannelSink.closeWithReason. Its only form is a text message, as in
 * agentNameInUse.
 */
package com.torronix.enterprise.edgenode;

public sealed interface CloseReason permits CloseReason.TextCloseReason {
    String message();

    record TextCloseReason(String message) implements CloseReason {
    }

    static CloseReason agentNameInUse() {
        return new TextCloseReason("The agent name is already in use.");
    }

}
