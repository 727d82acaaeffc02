/*
 * Emits one scope-ids event with the build invocation id and the workspace id when Maven signals
 * ProjectDiscoveryStarted. The mapper returns an empty Optional for every other ExecutionEvent
 * type. The event is stamped with the build's start timestamp rather than the discovery event's
 * time.
 */
package com.torronix.maven.scan.extension.internal.capture.workspace;

import com.torronix.maven.common.identity.scope.BuildInvocationId;
import com.torronix.maven.scan.extension.internal.capture.registry.EventListenerRegistry;
import com.torronix.scan.eventmodel.maven.MvnScopeIds_1_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.EventTimestamp;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import java.util.Optional;

import javax.inject.Provider;

import org.apache.maven.execution.ExecutionEvent;

/**
 * Captures scope IDs.
 */
public final class ScopeIdsCapture {

	public static void register(
			EventSink eventSink,
			EventTimestamp startTimestamp,
			EventListenerRegistry eventListenerRegistry,
			Provider<BuildInvocationId> buildInvocationId,
			Provider<WorkspaceIdProvider> workspaceIdFactory,
			BuildLogger loggingController
	) {
		eventListenerRegistry.addMappedListener(ExecutionEvent.class,
				executionEvent -> ScopeIds.createIfProjectDiscovery(buildInvocationId, workspaceIdFactory, loggingController, executionEvent),
				(scopeIds, eventTimestamp, captureContext) -> eventSink.emit(
						startTimestamp,
						new MvnScopeIds_1_1(scopeIds.buildInvocationId, scopeIds.workspaceId)
				)
		);
	}

	private ScopeIdsCapture() {
	}

	private static final class ScopeIds {

		private final String buildInvocationId;
		private final String workspaceId;

		private ScopeIds(String buildInvocationId, String workspaceId) {
			this.buildInvocationId = buildInvocationId;
			this.workspaceId = workspaceId;
		}

		private static Optional<ScopeIds> createIfProjectDiscovery(Provider<BuildInvocationId> buildInvocationId, Provider<WorkspaceIdProvider> workspaceIdFactory, BuildLogger loggingController, ExecutionEvent event) {
			if (event.getType() == ExecutionEvent.Type.ProjectDiscoveryStarted) {
				// The providers are resolved only inside this branch, so the workspace id file is
				// read or created only when discovery starts.
				return Optional.of(new ScopeIds(
						buildInvocationId.get().asString(),
						workspaceIdFactory.get().loadOrCreate(loggingController).asString()
				));
			} else {
				return Optional.empty();
			}
		}
	}
}
