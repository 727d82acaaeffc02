package com.torronix.enterprise.edgenode;

import java.util.Optional;
import java.util.OptionalInt;

import ratpack.registry.Registry;

/**
 * Told of a connection once its admission registry is known, and again when it closes.
 */
public interface CloseHandler {

    void handleRegistry(Registry registry, ChannelManager connection);

    void handleClose(ChannelManager connection, CloseStatus status);

    /**
     * How a connection ended: whether the peer closed it, whether the connection was still open,
     * and the close code and reason when there were any.
     */
    record CloseStatus(boolean closedByPeer, boolean open, OptionalInt code, Optional<String> reason) {

        /**
         * The broker closed the connection, not the peer (named so by SessionEventHandler).
         */
        public boolean isForcedFromServer() {
            return !closedByPeer;
        }

        public static CloseStatus of(boolean closedByPeer, boolean open, OptionalInt code, Optional<String> reason) {
            return new CloseStatus(closedByPeer, open, code, reason);
        }
    }
}
