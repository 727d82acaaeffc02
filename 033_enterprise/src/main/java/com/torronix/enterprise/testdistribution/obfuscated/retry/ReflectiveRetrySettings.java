/*
 * Reads retry settings from an extension object of unknown type by finding the getter with the
 * same name on its runtime class and invoking it by reflection on each call. The returned object
 * is cast to a raw Provider, so its element type is not checked here.
 */
package com.torronix.enterprise.testdistribution.obfuscated.retry;

import org.gradle.api.provider.Provider;

import com.torronix.enterprise.testdistribution.obfuscated.reflect.Reflection;

final class ReflectiveRetrySettings implements RetrySettings {

    private final Object retryExtension;

    ReflectiveRetrySettings(Object retryExtension) {
        this.retryExtension = retryExtension;
    }

    @Override
    public Provider<Integer> getMaxRetries() {
        return (Provider) Reflection.invoke(retryExtension, Reflection.findMethod(retryExtension.getClass(), "getMaxRetries"));
    }

    @Override
    public Provider<Integer> getMaxFailures() {
        return (Provider) Reflection.invoke(retryExtension, Reflection.findMethod(retryExtension.getClass(), "getMaxFailures"));
    }

    @Override
    public Provider<Boolean> getFailOnPassedAfterRetry() {
        return (Provider) Reflection.invoke(retryExtension, Reflection.findMethod(retryExtension.getClass(), "getFailOnPassedAfterRetry"));
    }

}
