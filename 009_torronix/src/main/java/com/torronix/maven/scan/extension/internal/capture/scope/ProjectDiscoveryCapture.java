/*
 * Registers a handler that sends one scope-ID event carrying the build invocation ID and the
 * workspace ID when Maven reports that project discovery has started. The registry gets two
 * functions. The first maps each ExecutionEvent to an optional ProjectDiscoveryData. The second
 * lambda receives that data as its event and sends it. The providers are resolved only inside the
 * first function, and only for the ProjectDiscoveryStarted type, so other execution events never
 * touch them. The sent event is stamped with the startTimestamp given at registration, not with
 * the timestamp the handler receives.
 */
package com.torronix.maven.scan.extension.internal.capture.scope;

import com.torronix.maven.common.invocation.id.BuildInvocationId;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.scan.eventmodel.maven.MvnScopeIds_1_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.Optional;

import javax.inject.Provider;

import org.apache.maven.execution.ExecutionEvent;

public final class ProjectDiscoveryCapture {

    private ProjectDiscoveryCapture() {
    }

    public static void register(EventSink eventSink, Timestamp startTimestamp, EventHandlerRegistry registry, Provider<BuildInvocationId> buildInvocationId, Provider<WorkspaceIdResolver> workspaceIdFactory, Provider<BuildLogger> loggingController) {
        registry.register(ExecutionEvent.class,
            event -> ProjectDiscoveryData.createIfProjectDiscoveryStarted(buildInvocationId, workspaceIdFactory, loggingController, event),
            (event, timestamp, context) -> eventSink.send(startTimestamp, new MvnScopeIds_1_1(event.buildInvocationId, event.workspaceId)));
    }

    /**
     * Holds both IDs as plain strings, resolved once at discovery start, so the send step does no
     * further lookups.
     */
    private static final class ProjectDiscoveryData {
        private final String buildInvocationId;
        private final String workspaceId;

        private ProjectDiscoveryData(String buildInvocationId, String workspaceId) {
            this.buildInvocationId = buildInvocationId;
            this.workspaceId = workspaceId;
        }

        /**
         * Returns empty for every type except ProjectDiscoveryStarted. For that type it resolves
         * the invocation ID and asks the WorkspaceIdResolver for the workspace ID, which can read,
         * move or create a file on disk.
         */
        private static Optional<ProjectDiscoveryData> createIfProjectDiscoveryStarted(Provider<BuildInvocationId> buildInvocationId, Provider<WorkspaceIdResolver> workspaceIdFactory, Provider<BuildLogger> loggingController, ExecutionEvent event) {
            return event.getType() == ExecutionEvent.Type.ProjectDiscoveryStarted
                ? Optional.of(new ProjectDiscoveryData(
                buildInvocationId.get().asString(),
                workspaceIdFactory.get().getOrCreateWorkspaceId(loggingController.get()).asString()
            ))
                : Optional.empty();
        }
    }

}
