/*
 * Builds the Micrometer ObservationRegistry and the Observations recorder, gated by three
 * features. ObservationFeature is enabled by default when the environment is DEV.
 * ObserveEveryExecutionFeature (off by default) and ObservationTracingFeature (on by default) are
 * both disabled whenever ObservationFeature is disabled. Filters, predicates, conventions and
 * handlers are collected as injectable sets, which the provider methods below add to. All of them
 * are copied into the registry when it is created. Handler providers return Optional.empty() when
 * their condition fails, and a tracing handler appears only when some module supplies a Tracer.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.OptionalBinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.torronix.ratpack.observation.ObservationFeature;
import com.torronix.ratpack.observation.ObservationTracingFeature;
import com.torronix.ratpack.observation.ObserveEveryExecutionFeature;

import io.micrometer.observation.GlobalObservationConvention;
import io.micrometer.observation.Observation;
import io.micrometer.observation.ObservationFilter;
import io.micrometer.observation.ObservationHandler;
import io.micrometer.observation.ObservationPredicate;
import io.micrometer.observation.ObservationRegistry;
import io.micrometer.observation.ObservationView;
import io.micrometer.tracing.Tracer;
import io.micrometer.tracing.handler.DefaultTracingObservationHandler;

import com.google.inject.Provider;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ObservationModule extends BaseModule {

    /**
     * Type tokens let wildcard generic types be bound as set elements, which a plain Class cannot
     * express.
     */
    private static final TypeToken<GlobalObservationConvention<?>> GLOBAL_CONVENTION_TYPE = new TypeToken<GlobalObservationConvention<?>>() {};
    private static final TypeToken<ObservationHandler<?>> HANDLER_TYPE = new TypeToken<ObservationHandler<?>>() {};

    /**
     * Named logger: enabling trace level on it turns on the handler that logs finished
     * observations.
     */
    static final Logger TRACE_LOGGER = LoggerFactory.getLogger("com.torronix.ratpack.observation.ObservationTrace");

    @Override
    protected void configure() {
        install(new FeatureModule());

        Feature3.of(ObservationFeature.class, binder(), builder ->
            builder.optional()
                .defaultEnabledWhen(settings -> settings.environment().env == RunEnvironment.DEV)
        );

        Feature3.of(ObserveEveryExecutionFeature.class, binder(), builder ->
            builder.optional()
                .defaultDisabled()
                .disableWhenDisabled(ObservationFeature.class)
        );

        // Declares Optional<Tracer> with no default; OpenTelemetryModule, for one, sets it, and
        // otherwise tracingHandler sees it empty.
        OptionalBinder.newOptionalBinder(binder(), Tracer.class);
        Feature3.of(ObservationTracingFeature.class, binder(), builder ->
            builder.optional()
                .defaultEnabled()
                .disableWhenDisabled(ObservationFeature.class)
        );

        // extension points of the observation registry
        InjectableSet.bindImplementations(binder(), ObservationFilter.class);
        InjectableSet.bindImplementations(binder(), ObservationPredicate.class);
        // ExecutionObservationConvention is bound as a member of the global convention set.
        InjectableSet.bindImplementations(binder(), GLOBAL_CONVENTION_TYPE, ExecutionObservationConvention.class);
        InjectableSet.bindImplementations(binder(), HANDLER_TYPE);

        bind(ExecutionObservationInitializer.class);
        bind(RequestObservationDecorator.class);
    }

    @ProvidesIntoSet
    @Singleton
    static Optional<ObservationHandler<?>> traceLogHandler() {

        // Checked once, when the singleton is created: if trace is off at startup, no handler is
        // contributed, and enabling trace later has no effect.
        if (TRACE_LOGGER.isTraceEnabled()) {
            return Optional.of(new ObservationHandler<Observation.Context>() {
                @Override
                public boolean supportsContext(Observation.Context context) {
                    // Rechecked for each context, so switching trace off later stops the logging.
                    return TRACE_LOGGER.isTraceEnabled();
                }

                private static String describeContext(Observation.Context ctx) {
                    StringBuilder builder = new StringBuilder();
                    // Walks up the parent chain, producing for example http(GET /x) / db(query)
                    // for a child with one parent, and stops at a context with no parent
                    // observation.
                    Observation.ContextView parent = ctx;
                    while (parent != null) {
                        builder.append(parent.getName())
                            .append("(")
                            .append(parent.getContextualName())
                            .append(")");
                        ObservationView parentObservation = parent.getParentObservation();
                        parent = parentObservation != null ? parentObservation.getContextView() : null;
                        if (parent != null) {
                            builder.append(" / ");
                        }
                    }
                    return builder.toString();
                }

                @Override
                public void onStop(Observation.Context context) {
                    TRACE_LOGGER.trace("Observation finished: {}", describeContext(context));
                }
            });
        }
        return Optional.empty();
    }

    @ProvidesIntoSet
    @Singleton
    static Optional<ObservationHandler<?>> tracingHandler(ObservationTracingFeature tracingFeature, Optional<Tracer> tracer) {
        // Empty when no Tracer was bound or the tracing feature is off; otherwise the tracer is
        // wrapped in Micrometer's default tracing handler.
        return tracer
            .filter(_tracer -> tracingFeature.isEnabled())
            .map(DefaultTracingObservationHandler::new);
    }

    @ProvidesIntoSet
    @Singleton
    static ObservationFilter observationFilter() {
        return new ObservationNameTagFilter();
    }

    @ProvidesIntoSet
    @Singleton
    static Optional<ObservationHandler<?>> metricsHandler(ObservationFeature feature) {
        if (feature.isEnabled()) {
            return Optional.of(new ExecutionObservationSyncHandler());
        } else {
            return Optional.empty();
        }
    }

    @Provides
    @Singleton
    static ObservationRegistry observationRegistry(
        ObservationFeature observationFeature,
        InjectableSet<ObservationFilter> observationFilters,
        InjectableSet<ObservationPredicate> observationPredicates,
        InjectableSet<GlobalObservationConvention<?>> globalObservationConventions,
        InjectableSet<ObservationHandler<?>> observationHandlers,
        ApplicationConfig2 applicationMode
    ) {
        // With observation off, the shared no-op registry is returned and none of the collected
        // extensions are applied.
        if (observationFeature.isDisabled()) {
            return ObservationRegistry.NOOP;
        }
        ObservationRegistry registry = ObservationRegistry.create();
        ObservationRegistry.ObservationConfig config = registry.observationConfig();
        // Registration order is filters, predicates, conventions, then handlers, each in its set's
        // iteration order.
        observationFilters.forEach(config::observationFilter);
        observationPredicates.forEach(config::observationPredicate);
        globalObservationConventions.forEach(config::observationConvention);
        observationHandlers.forEach(config::observationHandler);

        // In DEV mode, additionally register a handler that accepts every context
        if (applicationMode.env == RunEnvironment.DEV) {
            // The registry skips observations that no handler supports, so this catch-all handler
            // keeps every observation active in DEV even when no other handler matches.
            config.observationHandler(context -> true);
        }
        return registry;
    }

    @Singleton
    @Provides
    static Observations observationRecorder(ObservationFeature observationFeature, Provider<ObservationRegistry> observationRegistry) {
        // The registry is fetched through the Provider only when the feature is enabled; a
        // disabled feature never requests it.
        if (observationFeature.isEnabled()) {
            return new ExecutionObservationSource(observationRegistry.get());
        } else {
            return new NoopObservationSupport();
        }
    }

}
