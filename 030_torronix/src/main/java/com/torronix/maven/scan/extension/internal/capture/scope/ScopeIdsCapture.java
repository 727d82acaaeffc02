/*
 * Emits the build invocation id and the workspace id when project discovery starts. The mapper
 * registered for ExecutionEvent builds a ScopeIds only for ProjectDiscoveryStarted and returns
 * empty for every other type. The handler then emits the pair as MvnScopeIds_1_1. Both ids come
 * through providers read inside create, so workspace id resolution, which can read and write
 * files, happens only at that point.
 */
package com.torronix.maven.scan.extension.internal.capture.scope;

import com.torronix.maven.common.scope.ids.BuildInvocationId;
import com.torronix.maven.scan.extension.internal.capture.dispatch.EventRegistry;
import com.torronix.scan.eventmodel.maven.MvnScopeIds_1_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.clock.Timestamp;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import java.util.Optional;

import javax.inject.Provider;

import org.apache.maven.execution.ExecutionEvent;

public final class ScopeIdsCapture {

    public static void register(final EventSink eventSink, final Timestamp sessionTimestamp, final EventRegistry eventRegistry, final Provider<BuildInvocationId> buildInvocationId, final Provider<WorkspaceIdResolver> workspaceIdFactory, final LoggingController loggingController) {

        eventRegistry.register(ExecutionEvent.class,
            executionEvent -> ScopeIds.create(buildInvocationId, workspaceIdFactory, loggingController, executionEvent),
            (scopeIds, timestamp, context) -> {
                // Stamped with the session timestamp given to register, not with the timestamp
                // passed to this handler.
                eventSink.emit(sessionTimestamp, new MvnScopeIds_1_1(scopeIds.buildInvocationId, scopeIds.workspaceId));
            });

    }

    /**
     * Immutable pair of the two id strings carried from the mapper to the handler.
     */
    private static final class ScopeIds {
        private final String buildInvocationId;
        private final String workspaceId;

        private ScopeIds(final String buildInvocationId, final String workspaceId) {
            this.buildInvocationId = buildInvocationId;
            this.workspaceId = workspaceId;
        }

        private static Optional<ScopeIds> create(final Provider<BuildInvocationId> buildInvocationId, final Provider<WorkspaceIdResolver> workspaceIdFactory, final LoggingController loggingController, final ExecutionEvent executionEvent) {
            // Only this event type yields ids; returning empty for the rest keeps the providers
            // and the file lookup from running on every execution event.
            if (executionEvent.getType() == ExecutionEvent.Type.ProjectDiscoveryStarted) {
                return Optional.of(new ScopeIds(
                    buildInvocationId.get().getValue(),
                    workspaceIdFactory.get().resolve(loggingController).asString()
                ));
            } else {
                return Optional.empty();
            }
        }
    }

    private ScopeIdsCapture() {
    }

}
