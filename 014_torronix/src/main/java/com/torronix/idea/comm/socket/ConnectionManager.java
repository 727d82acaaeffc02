/*
 * Keeps at most one socket connection to the IDE plugin at a time. Opening a new one first closes
 * the current one, then builds a fresh connection from the stored build info, checker and logger
 * and connects it to the given port. Failures while opening are logged, not thrown.
 */
package com.torronix.idea.comm.socket;

import com.torronix.enterprise.java.holder.Holder;
import com.torronix.enterprise.java.holder.ObjectHolderFactory;
import com.torronix.idea.comm.handshake.BuildInfo;
import com.torronix.scan.plugin.internal.logging.LoggingController;

public final class ConnectionManager {

    private final Holder<DevelocityIdeaPluginSocketConnection> connectionRef = ObjectHolderFactory.newHolder();
    private final BuildInfo buildInfo;
    private final DevelocityIdeaPluginSocketConnection.CompatibilityChecker compatibilityChecker;
    private final LoggingController loggingController;

    public ConnectionManager(BuildInfo buildInfo, DevelocityIdeaPluginSocketConnection.CompatibilityChecker compatibilityChecker, LoggingController loggingController) {
        this.buildInfo = buildInfo;
        this.compatibilityChecker = compatibilityChecker;
        this.loggingController = loggingController;
    }

    public DevelocityIdeaPluginSocketConnection openConnection(final int port) {
        try {
            startConnection(port);
        } catch (Exception e) {
            loggingController.error("Could not open a connection to Develocity IDE Plugin", e);
        }
        // After a logged failure the holder may still hold the previous, already closed
        // connection, since it is replaced only once the new instance has been built.
        return connectionRef.get();
    }

    private void startConnection(int port) {
        loggingController.debug("Opening a new connection to Develocity IDE Plugin");
        // Closing first waits for the old connection's queued events to be written before it is
        // replaced.
        if (connectionRef.isPresent()) {
            connectionRef.get().close();
        }
        connectionRef.set(new DevelocityIdeaPluginSocketConnection(buildInfo, loggingController, compatibilityChecker));
        connectionRef.get().connect(port);
    }

    public void closeConnection() {
        loggingController.debug("Manually closing the connection to the Develocity IDE Plugin");

        // The reference is kept after closing, so a later openConnection calls close on it again;
        // that second close skips the send wait and only shuts the executor down.
        if (connectionRef.isPresent()) {
            connectionRef.get().close();
        }
    }
}
