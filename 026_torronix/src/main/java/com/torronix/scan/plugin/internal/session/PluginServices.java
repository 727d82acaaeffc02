/*
 * Holds a build session together with its operation listener and end-of-build handler, all set
 * once in the constructor. PluginServiceImpl reads the listener and the handler from it.
 */
package com.torronix.scan.plugin.internal.session;

import org.gradle.internal.operations.notify.BuildOperationNotificationListener;

public final class PluginServices {
    private final BuildSession build;
    private final BuildOperationNotificationListener operationListener;
    private final BuildFinishedHandler endOfBuildListener;

    public PluginServices(BuildSession build, BuildOperationNotificationListener buildOperationNotificationListener, BuildFinishedHandler endOfBuildListener) {
        this.build = build;
        this.operationListener = buildOperationNotificationListener;
        this.endOfBuildListener = endOfBuildListener;
    }

    public BuildSession getBuild() {
        return build;
    }

    public BuildOperationNotificationListener getOperationListener() {
        return operationListener;
    }

    public BuildFinishedHandler getEndOfBuildListener() {
        return endOfBuildListener;
    }
}
