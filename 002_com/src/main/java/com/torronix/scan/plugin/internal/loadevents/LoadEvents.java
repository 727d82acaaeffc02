/*
 * Turns three Gradle build operations (loading a build, evaluating its settings and loading its
 * projects) into pairs of started and finished events sent to the event sink. Each kind goes
 * through one generic helper. On start, it derives an id reference from the operation's build
 * path, attaches it to the operation context and emits the started event with the assigned id. On
 * finish, it reads that same reference back from the context and emits the finished event with the
 * matching id.
 */
package com.torronix.scan.plugin.internal.loadevents;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.EvaluateSettingsFinished_1_0;
import com.torronix.scan.eventmodel.gradle.EvaluateSettingsStarted_1_0;
import com.torronix.scan.eventmodel.gradle.LoadBuildFinished_1_0;
import com.torronix.scan.eventmodel.gradle.LoadBuildStarted_1_1;
import com.torronix.scan.eventmodel.gradle.LoadProjectsFinished_1_0;
import com.torronix.scan.eventmodel.gradle.LoadProjectsStarted_1_0;
import com.torronix.scan.plugin.internal.events.BuildPathIds;
import com.torronix.scan.plugin.internal.ids.IdRef;
import com.torronix.scan.plugin.internal.ids.IdSource;
import com.torronix.scan.plugin.internal.ids.IdSources;
import com.torronix.scan.plugin.internal.operations.registry.OperationRegistry;
import com.torronix.scan.plugin.internal.operations.registry.OperationStartContext;
import com.torronix.scan.plugin.internal.sink.EventSink;

import java.util.function.BiFunction;
import java.util.function.Function;

import org.gradle.initialization.EvaluateSettingsBuildOperationType;
import org.gradle.initialization.LoadBuildBuildOperationType;
import org.gradle.initialization.LoadProjectsBuildOperationType;
import org.gradle.internal.operations.BuildOperationType;

final class LoadEvents {

    /**
     * Wires all three operation kinds onto the same sink and registry; each call registers its own
     * listeners and its own IdSource.
     */
    static void register(EventSink sink, OperationRegistry operations) {
        registerLoadBuild(sink, operations);
        registerEvaluateSettings(sink, operations);
        registerLoadProjects(sink, operations);
    }

    private static void registerLoadBuild(EventSink sink, OperationRegistry operations) {
        // Obtained once per registration and shared by every load-build operation through the
        // id-ref lambda below.
        IdSource idSource = IdSources.create();

        registerOperation(
            operations,
            sink,
            LoadBuildBuildOperationType.class,
            LoadBuildIdRef.class,
            (details, ctx) -> new LoadBuildIdRef(BuildPathIds.of(details.getBuildPath()), idSource),
            (buildId, details) -> new LoadBuildStarted_1_1(buildId, details.getBuildPath(), details.getIncludedBy()),
            LoadBuildFinished_1_0::new
        );
    }

    private static void registerEvaluateSettings(EventSink sink, OperationRegistry operations) {
        IdSource idSource = IdSources.create();

        registerOperation(
            operations,
            sink,
            EvaluateSettingsBuildOperationType.class,
            EvaluateSettingsIdRef.class,
            (details, context) -> new EvaluateSettingsIdRef(BuildPathIds.of(details.getBuildPath()), idSource),
            (buildId, details) -> new EvaluateSettingsStarted_1_0(buildId, details.getBuildPath()),
            EvaluateSettingsFinished_1_0::new
        );

    }

    private static void registerLoadProjects(EventSink sink, OperationRegistry operations) {
        IdSource idSource = IdSources.create();

        registerOperation(
            operations,
            sink,
            LoadProjectsBuildOperationType.class,
            LoadProjectsIdRef.class,
            (details, context) -> new LoadProjectsIdRef(BuildPathIds.of(details.getBuildPath()), idSource),
            (buildId, details) -> new LoadProjectsStarted_1_0(buildId, details.getBuildPath()),
            LoadProjectsFinished_1_0::new
        );
    }

    /**
     * D is the operation's details type. idRefType must be the class of the IdRef that
     * idRefFactory returns, because the finish handler looks the attached reference up only by
     * that class. The two must agree for the finished event to carry the started event's id.
     */
    private static <D, R> void registerOperation(
        OperationRegistry operations,
        EventSink sink,
        Class<? extends BuildOperationType<D, R>> type,
        Class<? extends IdRef<BuildPathIds>> idRefType,
        BiFunction<? super D, ? super OperationStartContext, ? extends IdRef<BuildPathIds>> idRefFactory,
        BiFunction<? super Long, ? super D, ? extends EventData> startedFactory,
        Function<? super Long, ? extends EventData> finishedFactory
    ) {
        operations.forType(type).onStarted(
            (ctx, details) -> {
                IdRef<BuildPathIds> idRef = idRefFactory.apply(details, ctx);
                // Attaching the reference to this operation's context is how the finish handler
                // later reaches it; the returned id is what the started event carries.
                long buildId = ctx.attach(idRef).assignId();

                sink.emit(
                    ctx.getStartTime(),
                    startedFactory.apply(buildId, details)
                );
            }
        ).onFinished((ctx, details, result) -> {
            // Relies on the start handler having attached a reference of idRefType to this same
            // context, so the finished event reuses the started event's id instead of drawing a
            // new one.
            long buildId = ctx.getAttached(idRefType).getId();

            sink.emit(
                ctx.getFinishTime(),
                finishedFactory.apply(buildId)
            );
        });
    }

    private LoadEvents() {
    }

}
