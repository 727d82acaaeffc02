/*
 * Provides an empty AppInvocation as the optional default, which any ACTUAL binding, such as
 * ServerModule's, replaces.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoOptional;

public final class DefaultsModule extends BaseModule {

    @Singleton
    @ProvidesIntoOptional(ProvidesIntoOptional.Type.DEFAULT)
    static AppInvocation provideDefaultInvocation() {
        return AppInvocation.builder().build();
    }
}
