/*
 * Declares the optional actuator v2 feature, disabled by default, and creates the sets of status
 * suppliers and health checks, so that injecting them gives an empty set when nothing is
 * contributed. ServerStartupTracker is added as a secondary status supplier and is also registered
 * as an ExecEvent listener.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;
import com.torronix.develocity.armeria.actuator.ActuatorV2Feature;

public class ActuatorV2Module extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        Feature3.of(ActuatorV2Feature.class, binder(), fd -> fd
            .defaultDisabled()
            .optional()
        );

        Multibinder.newSetBinder(binder(), PrimaryStatusSupplier.class);
        Multibinder.newSetBinder(binder(), SecondaryStatusSupplier.class);
        Multibinder.newSetBinder(binder(), AsyncHealthCheck.class);
        Multibinder.newSetBinder(binder(), AsyncStatusProvider.class);

        InjectableSet.bindImplementations(binder(), SecondaryStatusSupplier.class, ServerStartupTracker.class);

        ExecutionEvent.bindListenerType(binder(), ExecEvent.class, ServerStartupTracker.class);
    }
}
