/*
 * Emits the build invocation id and workspace id of a Maven build as one scope ids event. register
 * adds a mapper that, only for a ProjectDiscoveryStarted execution event, resolves both providers
 * and computes the two ids. It also adds a handler that emits them using the injected EventTime's
 * millis rather than the handler's time argument.
 */
package com.torronix.maven.scan.extension.internal.capture.scope;

import com.torronix.maven.common.scope.invocation.BuildInvocationId;
import com.torronix.maven.scan.extension.internal.capture.pipeline.EventRegistry;
import com.torronix.scan.eventmodel.maven.MvnScopeIds_1_1;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.EventTime;
import com.torronix.scan.plugin.internal.logging.CaptureLogger;

import java.util.Optional;

import javax.inject.Provider;

import org.apache.maven.execution.ExecutionEvent;

@SuppressWarnings("WeakerAccess")
public final class ScopeIdsCapture {

    public static void register(EventSink eventSink,
                                EventTime timestamp,
                                EventRegistry eventRegistry,
                                Provider<BuildInvocationId> buildInvocationId,
                                Provider<WorkspaceIdFactory> workspaceIdFactory,
                                CaptureLogger loggingController) {
        // The handler ignores its time and context arguments and only reads the two precomputed
        // ids.
        eventRegistry.register(ExecutionEvent.class,
            event -> ScopeIdsEvent.fromEvent(buildInvocationId, workspaceIdFactory, loggingController, event),
            (event, time, context) -> eventSink.emit(timestamp.millis(), new MvnScopeIds_1_1(event.buildInvocationId, event.workspaceId)));
    }

    private ScopeIdsCapture() {
    }

    /**
     * Not really an event but a collection of event properties we need to compute at early build time
     */
    private static final class ScopeIdsEvent {
        private final String buildInvocationId;
        private final String workspaceId;

        private ScopeIdsEvent(String buildInvocationId, String workspaceId) {
            this.buildInvocationId = buildInvocationId;
            this.workspaceId = workspaceId;
        }

        private static Optional<ScopeIdsEvent> fromEvent(Provider<BuildInvocationId> buildInvocationId,
                                                         Provider<WorkspaceIdFactory> workspaceIdFactory,
                                                         CaptureLogger loggingController,
                                                         ExecutionEvent event) {
            // Providers are resolved only when the event type matches, so neither the invocation
            // id nor the workspace id factory is obtained for other events. The factory receives
            // the logger when it creates the id.
            if (event.getType() == ExecutionEvent.Type.ProjectDiscoveryStarted) {
                return Optional.of(new ScopeIdsEvent(buildInvocationId.get().asString(), workspaceIdFactory.get().create(loggingController).value()));
            }
            return Optional.empty();
        }
    }
}
