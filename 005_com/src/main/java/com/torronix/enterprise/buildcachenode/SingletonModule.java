package com.torronix.enterprise.buildcachenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;

/**
 * The node's one-per-process values: the instance id it signs in with and the controller's
 * sign-in callback checks.
 */
public final class SingletonModule extends BaseModule {

    @Provides
    @Singleton
    static NodeInstanceId provideNodeInstanceId() {
        return NodeInstanceId.create();
    }
}
