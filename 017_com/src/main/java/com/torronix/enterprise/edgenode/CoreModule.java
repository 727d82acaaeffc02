/*
 * Supplies a default ApplicationConfig2 with PRIVATE audience and DEV environment, used unless
 * another module binds the actual value of the optional binding.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoOptional;

public final class CoreModule extends BaseModule {

    @Singleton
    @ProvidesIntoOptional(ProvidesIntoOptional.Type.DEFAULT)
    static ApplicationConfig2 provideDefaultConfig() {
        return new ApplicationConfig2(
            Audience.PRIVATE,
            RunEnvironment.DEV
        );
    }

}
