/*
 * Supplies an empty AppInvocation as the DEFAULT optional binding; AppModule's ACTUAL binding
 * replaces it.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoOptional;

public final class InvocationModule extends BaseModule {

    @Singleton
    @ProvidesIntoOptional(ProvidesIntoOptional.Type.DEFAULT)
    static AppInvocation defaultInvocation() {
        return AppInvocation.builder().build();
    }

}
