/*
 * Turns the load-build, evaluate-settings and load-projects build operations into start and finish
 * events. Each of the three kinds gets its own IdStore and its own id-ref class, and
 * registerOperation wires a pair of listeners for each kind. On start, an id-ref keyed by build
 * path is created and tracked on the operation context, and its id goes into the start event. On
 * finish, that same id-ref is fetched back from the context by its class and released, and the
 * released id goes into the finish event. A start must therefore come before its finish on the
 * same context.
 */
package com.torronix.scan.plugin.internal.buildlifecycle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.EvaluateSettingsFinished_1_0;
import com.torronix.scan.eventmodel.gradle.EvaluateSettingsStarted_1_0;
import com.torronix.scan.eventmodel.gradle.LoadBuildFinished_1_0;
import com.torronix.scan.eventmodel.gradle.LoadBuildStarted_1_1;
import com.torronix.scan.eventmodel.gradle.LoadProjectsFinished_1_0;
import com.torronix.scan.eventmodel.gradle.LoadProjectsStarted_1_0;
import com.torronix.scan.plugin.internal.publishing.BuildPathId;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStoreEntry;
import com.torronix.scan.plugin.internal.ids.IdStores;
import com.torronix.scan.plugin.internal.operations.registry.OperationContext;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import java.util.function.BiFunction;
import java.util.function.Function;

import org.gradle.initialization.EvaluateSettingsBuildOperationType;
import org.gradle.initialization.LoadBuildBuildOperationType;
import org.gradle.initialization.LoadProjectsBuildOperationType;
import org.gradle.internal.operations.BuildOperationType;

final class ProjectLoadingEvents {

    static void registerAll(EventSink eventSink, ListenerFactory operationRegistry) {
        registerLoadBuildEvents(eventSink, operationRegistry);
        registerEvaluateSettingsEvents(eventSink, operationRegistry);
        registerLoadProjectsEvents(eventSink, operationRegistry);
    }

    private static void registerLoadBuildEvents(EventSink eventSink, ListenerFactory operationRegistry) {
        // Each kind gets its own store, captured by the id-ref lambda below, so entries for the
        // same build path in different operation kinds are kept apart.
        IdStore<BuildPathId> idStore = IdStores.create();
        registerOperation(
            operationRegistry,
            eventSink,
            LoadBuildBuildOperationType.class,
            LoadBuildIdRef.class,
            (details, ctx) -> new LoadBuildIdRef(BuildPathId.forPath(details.getBuildPath()), idStore),
            (id, details) -> new LoadBuildStarted_1_1(id, details.getBuildPath(), details.getIncludedBy()),
            id -> new LoadBuildFinished_1_0(id)
        );
    }

    private static void registerEvaluateSettingsEvents(EventSink eventSink, ListenerFactory operationRegistry) {
        IdStore<BuildPathId> idStore = IdStores.create();
        registerOperation(
            operationRegistry,
            eventSink,
            EvaluateSettingsBuildOperationType.class,
            EvaluateSettingsIdRef.class,
            (details, ctx) -> new EvaluateSettingsIdRef(BuildPathId.forPath(details.getBuildPath()), idStore),
            (id, details) -> new EvaluateSettingsStarted_1_0(id, details.getBuildPath()),
            id -> new EvaluateSettingsFinished_1_0(id)
        );
    }

    private static void registerLoadProjectsEvents(EventSink eventSink, ListenerFactory operationRegistry) {
        IdStore<BuildPathId> idStore = IdStores.create();
        registerOperation(
            operationRegistry,
            eventSink,
            LoadProjectsBuildOperationType.class,
            LoadProjectsIdRef.class,
            (details, ctx) -> new LoadProjectsIdRef(BuildPathId.forPath(details.getBuildPath()), idStore),
            (id, details) -> new LoadProjectsStarted_1_0(id, details.getBuildPath()),
            id -> new LoadProjectsFinished_1_0(id)
        );
    }

    /**
     * D and R are the operation's details and result types. idRefType must be the class that
     * newIdRef builds, because the finish listener looks the tracked entry up by that class.
     */
    private static <D, R> void registerOperation(
        ListenerFactory operationRegistry,
        EventSink eventSink,
        Class<? extends BuildOperationType<D, R>> type,
        Class<? extends IdStoreEntry<BuildPathId>> idRefType,
        BiFunction<? super D, ? super OperationContext, ? extends IdStoreEntry<BuildPathId>> newIdRef,
        BiFunction<? super Long, ? super D, ? extends EventData> startEventToSend,
        Function<? super Long, ? extends EventData> finishEventToSend
    ) {
        operationRegistry
            .register(type)
            .onStart((ctx, details) -> {
                // Tracking the entry on the context is what makes it retrievable at finish through
                // getService. Its id() is the id carried in the start event, which is sent to the
                // context owner.
                IdStoreEntry<BuildPathId> entry = ctx.track(newIdRef.apply(details, ctx));
                eventSink.sendIfPresent(ctx.getOwner(), startEventToSend.apply(entry.id(), details));
            })
            .onFinish((ctx, details, result) -> {
                IdStoreEntry<BuildPathId> entry = ctx.getService(idRefType);
                // release() returns the id that the finish event carries and ends the entry in its
                // store. The finish event goes to finishOperationId() rather than the owner used
                // at start.
                eventSink.sendIfPresent(ctx.finishOperationId(), finishEventToSend.apply(entry.release()));
            });
    }

    private ProjectLoadingEvents() {
    }

}
