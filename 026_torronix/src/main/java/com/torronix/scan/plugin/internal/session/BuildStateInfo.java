/*
 * A read-only view of Gradle-provided build state. PluginServiceFactory adapts Gradle's build
 * state to it, and getDaemonScanInfo may return null.
 */
package com.torronix.scan.plugin.internal.session;

import com.torronix.nullability.Nullable;

import org.gradle.StartParameter;
import org.gradle.launcher.daemon.server.scaninfo.DaemonScanInfo;

public interface BuildStateInfo {
    long getBuildStartedTime();
    long getCurrentTime();
    String getBuildInvocationId();
    String getWorkspaceId();
    String getUserId();
    @Nullable DaemonScanInfo getDaemonScanInfo();
    StartParameter getStartParameter();
}
