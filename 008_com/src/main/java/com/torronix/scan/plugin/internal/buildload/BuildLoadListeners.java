/*
 * Turns three Gradle build operations into pairs of started and finished events: loading a build,
 * evaluating its settings and loading its projects. Each kind gets its own IdStore keyed by build
 * path. registerOperation does the shared work. At start it creates a typed ref, registers it on
 * the operation context and sends a started event with its id. At finish it finds that ref again
 * by class, disposes it and sends the finished event with the resulting id. Loading a build also
 * checks that a non-root build is seen only where a root build marker can be found.
 */
package com.torronix.scan.plugin.internal.buildload;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.EvaluateSettingsFinished_1_0;
import com.torronix.scan.eventmodel.gradle.EvaluateSettingsStarted_1_0;
import com.torronix.scan.eventmodel.gradle.LoadBuildFinished_1_0;
import com.torronix.scan.eventmodel.gradle.LoadBuildStarted_1_1;
import com.torronix.scan.eventmodel.gradle.LoadProjectsFinished_1_0;
import com.torronix.scan.eventmodel.gradle.LoadProjectsStarted_1_0;
import com.torronix.scan.plugin.internal.build.BuildPath;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceLookup;
import com.torronix.scan.plugin.internal.publishing.PublishArbiter;

import java.util.function.BiFunction;
import java.util.function.Function;

import org.gradle.initialization.EvaluateSettingsBuildOperationType;
import org.gradle.initialization.LoadBuildBuildOperationType;
import org.gradle.initialization.LoadProjectsBuildOperationType;
import org.gradle.internal.operations.BuildOperationType;

final class BuildLoadListeners {

    static void registerAll(
        final EventSink eventSink,
        final ListenerFactory operations,
        final PublishArbiter publishArbiter
    ) {
        registerLoadBuild(eventSink, operations, publishArbiter);
        registerEvaluateSettings(eventSink, operations);
        registerLoadProjects(eventSink, operations);
    }

    private static void registerLoadBuild(
        final EventSink eventSink,
        final ListenerFactory operations,
        final PublishArbiter publishArbiter
    ) {
        // This store is used only for load build refs; the settings and projects registrations
        // create their own stores, so ids for the three kinds are assigned independently.
        final IdStore<BuildPath> idStore = HashBasedIdStore.createDefault();
        operations
            .createListenerFor(LoadBuildBuildOperationType.class)
            .onStart((ctx, details) -> {
                // The root build has path ":" and marks its context with RootBuildMarker. Any
                // other path that does not end in ":buildSrc", such as ":included", is reported
                // incompatible when no marker is found from its context. Paths like ":buildSrc" or
                // ":a:buildSrc" are let through without the check.
                if (details.getBuildPath().equals(":")) {
                    ctx.registerService(RootBuildMarker.INSTANCE);
                } else if (!details.getBuildPath().endsWith(":buildSrc") && ctx.findService(RootBuildMarker.class) == null) {
                    publishArbiter.reportIncompatible(BuildLoadFacade.INCOMPATIBLE_MESSAGE);
                }
            });
        registerOperation(
            operations,
            eventSink,
            LoadBuildBuildOperationType.class,
            LoadBuildRef.class,
            (details, buildOperationContext) -> new LoadBuildRef(
                BuildPath.of(details.getBuildPath()),
                idStore
            ),
            (id, details) -> new LoadBuildStarted_1_1(
                id,
                details.getBuildPath(),
                details.getIncludedBy()
            ),
            id -> new LoadBuildFinished_1_0(id)
        );
    }

    private static void registerEvaluateSettings(final EventSink eventSink, final ListenerFactory operations) {
        final IdStore<BuildPath> idStore = HashBasedIdStore.createDefault();
        registerOperation(
            operations,
            eventSink,
            EvaluateSettingsBuildOperationType.class,
            EvaluateSettingsRef.class,
            (details, buildOperationContext) -> new EvaluateSettingsRef(
                BuildPath.of(details.getBuildPath()),
                idStore
            ),
            (id, details) -> new EvaluateSettingsStarted_1_0(
                id,
                details.getBuildPath()
            ),
            id -> new EvaluateSettingsFinished_1_0(id)
        );
    }

    private static void registerLoadProjects(final EventSink eventSink, final ListenerFactory operations) {
        final IdStore<BuildPath> idStore = HashBasedIdStore.createDefault();
        registerOperation(
            operations,
            eventSink,
            LoadProjectsBuildOperationType.class,
            LoadProjectsRef.class,
            (details, buildOperationContext) -> new LoadProjectsRef(
                BuildPath.of(details.getBuildPath()),
                idStore
            ),
            (id, details) -> new LoadProjectsStarted_1_0(
                id,
                details.getBuildPath()
            ),
            id -> new LoadProjectsFinished_1_0(id)
        );
    }

    /**
     * idRefType must be the exact class that newIdRef creates, because onFinish fetches the ref
     * with getService(idRefType); a different class would look up a different service.
     */
    private static <D, R> void registerOperation(
        final ListenerFactory registry,
        final EventSink eventSink,
        final Class<? extends BuildOperationType<D, R>> type,
        final Class<? extends StoredValue<BuildPath>> idRefType,
        final BiFunction<? super D, ? super ServiceLookup, ? extends StoredValue<BuildPath>> newIdRef,
        final BiFunction<? super Long, ? super D, ? extends EventData> startedEvent,
        final Function<? super Long, ? extends EventData> finishedEvent
    ) {
        registry.createListenerFor(type)
            .onStart(
                (ctx, details) -> {
                    // The ref is registered on the context so that onFinish can get it back; the
                    // id read here goes into the started event.
                    final long id = ctx.registerService(newIdRef.apply(details, ctx)).getId();
                    eventSink.send(ctx.getDetails(), startedEvent.apply(id, details));
                }
            )
            .onFinish(
                (ctx, details, result) -> {
                    // dispose yields the id that goes into the finished event.
                    final long id = ctx.getService(idRefType).dispose();
                    eventSink.send(ctx.getServices(), finishedEvent.apply(id));
                }
            );
    }

    /**
     * A stateless singleton, used only as a context service whose presence shows later load build
     * starts that the root build has been seen.
     */
    private static final class RootBuildMarker {
        private static final RootBuildMarker INSTANCE = new RootBuildMarker();
    }

    private BuildLoadListeners() {
        // do nothing
    }

}
