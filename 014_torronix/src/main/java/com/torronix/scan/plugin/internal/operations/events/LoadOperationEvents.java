/*
 * Turns three Gradle build operations (loading a build, evaluating settings and loading projects)
 * into paired started and finished scan events. Each operation type gets its own IdStore and its
 * own StoredValue subclass keyed by build path. The start listener registers that value in the
 * operation's context, and the finish listener fetches it back by class to reuse the same id.
 * Settings evaluation also registers a CollectionCallbackAggregator, so later parent lookups
 * through a context that can see it report settings evaluation as the configuration parent.
 */
package com.torronix.scan.plugin.internal.operations.events;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.EvaluateSettingsFinished_1_0;
import com.torronix.scan.eventmodel.gradle.EvaluateSettingsStarted_1_1;
import com.torronix.scan.eventmodel.gradle.LoadBuildFinished_1_0;
import com.torronix.scan.eventmodel.gradle.LoadBuildStarted_1_1;
import com.torronix.scan.eventmodel.gradle.LoadProjectsFinished_1_0;
import com.torronix.scan.eventmodel.gradle.LoadProjectsStarted_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationRefType_1;
import com.torronix.scan.plugin.internal.capture.BuildPathKey;
import com.torronix.scan.plugin.internal.configuration.parent.CollectionCallbackAggregator;
import com.torronix.scan.plugin.internal.configuration.ConfigurationParentLookup;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.StoredValue;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceProgressContext;

import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.gradle.initialization.EvaluateSettingsBuildOperationType;
import org.gradle.initialization.LoadBuildBuildOperationType;
import org.gradle.initialization.LoadProjectsBuildOperationType;
import org.gradle.internal.operations.BuildOperationType;

final class LoadOperationEvents {
    static void register(EventSink consumer, ListenerFactory operationRegistry) {
        registerBuild(consumer, operationRegistry);
        registerSettings(consumer, operationRegistry);
        registerProjects(consumer, operationRegistry);
    }

    private static void registerBuild(EventSink consumer, ListenerFactory operationRegistry) {
        // A fresh store for each operation type, captured by the lambda below, so load-build ids
        // are drawn only from this store.
        IdStore store = HashBasedIdStore.createDefault();
        // The started event carries the build path and the includedBy value from the operation
        // details, alongside the id.
        registerOperation(
                operationRegistry, consumer,
                LoadBuildBuildOperationType.class,
                LoadBuildIdRef.class,
                (details, ctx) -> new LoadBuildIdRef(BuildPathKey.of(details.getBuildPath()), store),
                (operationStart, details) -> new LoadBuildStarted_1_1(operationStart.operationId, details.getBuildPath(), details.getIncludedBy()),
                operationId -> new LoadBuildFinished_1_0(operationId)
        );
    }

    private static void registerSettings(EventSink consumer, ListenerFactory operationRegistry) {
        IdStore store = HashBasedIdStore.createDefault();
        // This is the only one of the three registrations that supplies an aggregator factory, and
        // the only one whose started event includes the parent reference found at start. The
        // aggregator pairs the EVALUATE_SETTINGS type with this operation's id.
        registerOperation(
                operationRegistry, consumer,
                EvaluateSettingsBuildOperationType.class,
                EvaluateSettingsIdRef.class,
                (details, ctx) -> new EvaluateSettingsIdRef(BuildPathKey.of(details.getBuildPath()), store),
                (operationStart, details) -> new EvaluateSettingsStarted_1_1(operationStart.operationId, details.getBuildPath(), operationStart.parentRef),
                operationId -> new EvaluateSettingsFinished_1_0(operationId),
                operationId -> new CollectionCallbackAggregator(new ConfigurationParentRef_1_0(ConfigurationRefType_1.EVALUATE_SETTINGS, operationId))
        );
    }

    private static void registerProjects(EventSink consumer, ListenerFactory operationRegistry) {
        IdStore store = HashBasedIdStore.createDefault();
        // Uses its own store and LoadProjectsIdRef, so load-projects ids are drawn separately from
        // the other two operation types.
        registerOperation(
                operationRegistry, consumer,
                LoadProjectsBuildOperationType.class,
                LoadProjectsIdRef.class,
                (details, ctx) -> new LoadProjectsIdRef(BuildPathKey.of(details.getBuildPath()), store),
                (operationStart, details) -> new LoadProjectsStarted_1_0(operationStart.operationId, details.getBuildPath()),
                operationId -> new LoadProjectsFinished_1_0(operationId)
        );
    }

    /**
     * The values handed to the started-event function: the id from the StoredValue, and the
     * configuration parent found at start, which is null when no aggregator was visible.
     */
    private static class OperationStart {
        private final long operationId;
        private final ConfigurationParentRef_1_0 parentRef;

        private OperationStart(long operationId, ConfigurationParentRef_1_0 parentRef) {
            this.operationId = operationId;
            this.parentRef = parentRef;
        }
    }

    /**
     * Overload for operations without a configuration aggregator; it passes Optional.empty, so no
     * aggregator is registered.
     */
    private static <D, R> void registerOperation(
            ListenerFactory operationRegistry,
            EventSink consumer,
            Class<? extends BuildOperationType<D, R>> operationType,
            Class<? extends StoredValue<?>> idRefClass,
            BiFunction<? super D, ? super ServiceProgressContext, ? extends StoredValue<?>> newIdRef,
            BiFunction<? super OperationStart, ? super D, ? extends EventData> startedEvent,
            Function<? super Long, ? extends EventData> finishedEvent
    ) {
        registerOperation(
                operationRegistry,
                consumer,
                operationType,
                idRefClass,
                newIdRef,
                startedEvent,
                finishedEvent,
                Optional.empty()
        );
    }

    /**
     * Overload that wraps the aggregator factory with Optional.of, so the factory must be non-null
     * or the call throws.
     */
    private static <D, R> void registerOperation(
            ListenerFactory operationRegistry,
            EventSink consumer,
            Class<? extends BuildOperationType<D, R>> operationType,
            Class<? extends StoredValue<?>> idRefClass,
            BiFunction<? super D, ? super ServiceProgressContext, ? extends StoredValue<?>> newIdRef,
            BiFunction<? super OperationStart, ? super D, ? extends EventData> startedEvent,
            Function<? super Long, ? extends EventData> finishedEvent,
            Function<? super Long, ? extends CollectionCallbackAggregator> newConfigurationIdRef
    ) {
        registerOperation(
                operationRegistry,
                consumer,
                operationType,
                idRefClass,
                newIdRef,
                startedEvent,
                finishedEvent,
                Optional.of(newConfigurationIdRef)
        );
    }

    /**
     * onStart must attach the StoredValue of class idRefClass, because onFinish requires it from the
     * same context to recover the same id.
     */
    private static <D, R> void registerOperation(
            ListenerFactory operationRegistry,
            EventSink consumer,
            Class<? extends BuildOperationType<D, R>> operationType,
            Class<? extends StoredValue<?>> idRefClass,
            BiFunction<? super D, ? super ServiceProgressContext, ? extends StoredValue<?>> newIdRef,
            BiFunction<? super OperationStart, ? super D, ? extends EventData> startedEvent,
            Function<? super Long, ? extends EventData> finishedEvent,
            Optional<Function<? super Long, ? extends CollectionCallbackAggregator>> newConfigurationIdRef
    ) {
        // The start and finish listeners share state only through the operation context: start
        // registers the id value under its class, and finish reads it back.
        operationRegistry.createListenerFor(operationType)
                .onStart((ctx, details) -> {
                    // Read before this operation registers its own aggregator, so a settings
                    // evaluation reports its enclosing parent, not itself.
                    ConfigurationParentRef_1_0 parentRef = ConfigurationParentLookup.configurationParentRef(ctx);
                    StoredValue<?> idRef = ctx.registerService(newIdRef.apply(details, ctx));
                    long id = idRef.getId();
                    // The aggregator is built from the same id as the started event, so a later
                    // parent lookup refers back to this operation.
                    newConfigurationIdRef.ifPresent(f -> ctx.registerService(f.apply(id)));
                    OperationStart operationStart = new OperationStart(id, parentRef);
                    consumer.send(
                            ctx.getDetails(),
                            startedEvent.apply(operationStart, details)
                    );
                })
                .onFinish((ctx, details, result, failure) -> {
                    // In registerBuild, for example, newIdRef creates a LoadBuildIdRef and
                    // idRefClass is LoadBuildIdRef.class, so the value registered at start is the
                    // one found here.
                    StoredValue<?> idRef = ctx.getService(idRefClass);
                    // getId reads the id assigned when the value was made at start; it does not assign a new
                    // one.
                    long id = idRef.getId();
                    // Only the id reaches the finished event. Details, result and failure are not
                    // used, so a failed operation produces the same finished event as a successful
                    // one.
                    consumer.send(
                            ctx.getServices(),
                            finishedEvent.apply(id)
                    );
                });
    }

    private LoadOperationEvents() {}
}
