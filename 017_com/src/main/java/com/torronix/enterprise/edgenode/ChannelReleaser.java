package com.torronix.enterprise.edgenode;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Releases what a connection held once it ended or could not open (EdgeNodeConnection): its channels are closed and
 * its message log is closed. Written: no part has it; members as EdgeNodeConnection calls them.
 */
final class ChannelReleaser {

    private static final Logger LOG = LoggerFactory.getLogger(ChannelReleaser.class);

    private ChannelReleaser() {
    }

    static void release(ChannelManager connection, MessageLogger messageLogger) {
        try {
            connection.close();
        } finally {
            try {
                messageLogger.close();
            } catch (IOException e) {
                LOG.warn("Could not close the message log of connection {}", connection.connectionId(), e);
            }
        }
    }
}
