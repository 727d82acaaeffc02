/*
 * Defines the plugin's view of per-build state. There is one abstract getState call; every other
 * operation is a default method that fetches the state again and reads or updates one part of it.
 * Two narrower views, ConnectionAccess and ExtensionAccess, come from toCallbackAccess and
 * toAdvancedAccess. Each is an anonymous class that forwards getState back to the owning
 * StateAccess, so it sees current state rather than a snapshot. An implementation whose getState
 * throws has to override any default it exposes.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.enterprise.agent.auth.AgentConfig;
import com.torronix.scan.agent.server.address.BuildCacheAddress;
import com.torronix.scan.plugin.internal.recording.state.StateRecorder;
import com.torronix.scan.plugin.internal.capture.instrumentation.ScanInstrumentation;
import com.torronix.scan.plugin.internal.identity.ProjectIdentity;
import com.torronix.scan.plugin.internal.service.LifecycleTracker;
import com.torronix.scan.plugin.internal.service.PluginState;
import com.torronix.scan.plugin.internal.config.publish.PublishMode;
import com.torronix.scan.plugin.internal.config.publish.mode.CaptureMode;
import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.testevents.ServerConfig;

public interface StateAccess {

    PluginState getState();

    /**
     * Sets the build's finished flag, then calls update on the publish mode. The bootstrap calls
     * this when the publish-previous or key provisioning task is in the task graph.
     */
    default void markFinished() {
        getState().buildState.finished = true;
        getState().publishMode.update();
    }

    default Publisher getPublisher() {
        return getState().publisher;
    }

    default StateRecorder getCacheStore() {
        return getState().stateRecorder;
    }

    default boolean isEnabled() {
        return getState().enabled;
    }

    /**
     * Hands the current project info to the root project evaluator, then records
     * ROOT_PROJECT_EVALUATED with the lifecycle tracker.
     */
    default void onRootProjectEvaluated() {
        getState().rootProjectEvaluator.evaluated(getState().projectInfo.get());
        getState().buildState.lifecycleTracker.record(LifecycleTracker.LifecycleEvent.ROOT_PROJECT_EVALUATED);
    }

    default void onTaskExecution() {
        getState().buildState.lifecycleTracker.record(LifecycleTracker.LifecycleEvent.TASK_EXECUTION);
    }

    default ConnectionSettings getConnectionSettings() {
        return getState().buildConfig.connectionSettings();
    }

    interface StateProvider {

        PluginState getState();

    }

    interface ConnectionAccess extends StateProvider {

        default ConnectionSettings getConnectionSettings() {
            return getState().buildConfig.connectionSettings();
        }

        default AgentConfig getAgentConfig() {
            return getState().agentConfig;
        }

    }

    default ConnectionAccess toCallbackAccess() {
        return new ConnectionAccess() {
            @Override
            public PluginState getState() {
                return StateAccess.this.getState();
            }
        };
    }

    interface ExtensionAccess extends StateProvider {

        default ScanInstrumentation getSettingsConfig() {
            return getState().extension.instrumentation;
        }

        default ServerConfig getServerConfig() {
            return getState().extension.serverConfig;
        }

        /**
         * Unlike StateAccess.isEnabled, which reads the state's enabled flag, this reads the
         * enabled flag of the build config's scan config.
         */
        default boolean isEnabled() {
            return getState().buildConfig.scanConfig().enabled;
        }

        /**
         * True when the capture mode is ALWAYS or the publish mode value is YES; either one alone
         * forces publishing.
         */
        default boolean isPublishForced() {
            return getState().buildConfig.captureSettings().captureMode() == CaptureMode.ALWAYS
                || getState().publishMode.value() == PublishMode.PublishModeValue.YES;
        }

        /**
         * Returns null instead of failing when no build cache address is configured; getUserId
         * does the same without a project identity.
         */
        default String getRequestId() {
            BuildCacheAddress buildCache = getState().buildConfig.connectionSettings().buildCacheAddress();
            return buildCache == null ? null : buildCache.requestId();
        }

        default String getUserId() {
            ProjectIdentity id = getState().buildConfig.connectionSettings().projectIdentity();
            return id == null ? null : id.userId;
        }

        default String getEnvironmentId() {
            return getState().buildConfig.connectionSettings().environmentId();
        }

        default boolean isOffline() {
            return getState().buildConfig.connectionSettings().isOffline();
        }

    }

    default ExtensionAccess toAdvancedAccess() {
        return new ExtensionAccess() {
            @Override
            public PluginState getState() {
                return StateAccess.this.getState();
            }
        };
    }

}
