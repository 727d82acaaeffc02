/*
 * Wires the legacy actuator by declaring the actuator and inline-actuator features, binding the
 * three ActuatorStatus implementations and collecting actuator handler sets. It also provides the
 * status object that callers get. Inline mode is refused in PROD and is on by default only in DEV
 * when the actuator is enabled. It is forced off when no RatpackServer is bound.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.develocity.applib.actuator.legacy.ActuatorFeature;
import com.torronix.develocity.applib.actuator.legacy.ActuatorInlineFeature;
import com.torronix.develocity.applib.actuator.legacy.InlineActuatorHandlerSet;

import ratpack.server.RatpackServer;

/**
 * Compose this module into dependency graph to start actuator server wiring.
 */
@Deprecated(since = "2026.1.0, planned removal in 2026.2", forRemoval = true)
public final class ActuatorModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new LongComputeBundle());

        install(new EphemeralPortModule());
        Feature2.of(ActuatorFeature.class, binder(), options -> options.optional().defaultEnabled());
        bind(StandaloneActuatorServer.class);
        bind(DisabledActuatorStatus.class);

        // Optional RatpackServer binding; its presence is required for the inline actuator
        OptionalBinder.newOptionalBinder(binder(), RatpackServer.class);

        Feature3.of(ActuatorInlineFeature.class, binder(), options -> options
            .optional()
            .defaultDisabled()
                .defaultEnabledWhen(context -> context.service(ActuatorFeature.class).isEnabled() && context.environment().env == RunEnvironment.DEV)
            .onEnabled(context -> Checks.checkState(
                    context.environment().env != RunEnvironment.PROD,
                    () -> "ActuatorInlineFeature cannot be used in PROD application env"))
            .forceDisabledWhen(context -> !context.getInstance(TypeKeys.optionalKey(RatpackServer.class)).isPresent())
        );
        bind(InlineActuatorStatus.class);

        HandlerSet.registerHandlerSet(binder(), ActuatorHandler.class);
        HandlerSet.bindHandlers(binder(), TypedHandlerSet.class, InlineActuatorHandlerSet.class);
        bind(ActuatorChainAction.class);
    }

    /**
     * The disabled check comes first, so a disabled actuator yields DisabledActuatorStatus even if
     * the inline feature is enabled. Of the three providers, only the chosen one is called.
     */
    @Provides
    static ActuatorStatus provideStatus(
            ActuatorFeature feature, ActuatorInlineFeature inlineFeature,
            Provider<StandaloneActuatorServer> nonInline,
            Provider<InlineActuatorStatus> inline,
            Provider<DisabledActuatorStatus> disabled
    ) {
        if (feature.isDisabled()) {
            return disabled.get();
        } else if (inlineFeature.isEnabled()) {
            return inline.get();
        } else {
            return nonInline.get();
        }
    }

}
