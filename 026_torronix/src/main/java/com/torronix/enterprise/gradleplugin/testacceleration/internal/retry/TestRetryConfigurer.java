/*
 * Entry point that exposes DefaultTestRetryConfigurer only through a static factory. configure
 * takes a Test task and the acceleration-enabled provider.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.retry;

import org.gradle.api.provider.Provider;
import org.gradle.api.tasks.testing.Test;

public interface TestRetryConfigurer {

    static TestRetryConfigurer create() {
        return new DefaultTestRetryConfigurer();
    }

    void configure(Test testTask, Provider<Boolean> isTestAccelerationEnabled);

}
