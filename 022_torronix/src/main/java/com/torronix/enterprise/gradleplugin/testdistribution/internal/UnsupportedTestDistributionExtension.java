/*
 * Stands in for the distribution extension by throwing from every getter and from both
 * configuration methods, so no property object is ever handed out and no value can be set or read.
 * Because the getter itself fails, a script fails on its first touch, before any set or get on the
 * property, and an Action passed to localOnly or remoteOnly is never run.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.UnsupportedGradleVersionException;
import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension;

import java.time.Duration;

import org.gradle.api.Action;
import org.gradle.api.provider.Property;
import org.gradle.api.provider.SetProperty;

/**
 * Written from its callers (no part holds it): the "distribution" extension where this Gradle
 * version cannot run test acceleration (022 DistributionOnlyConfigurer, 002
 * NoOpTestAccelerationTaskHook). The name resolves in build scripts; configuring it fails with
 * UnsupportedGradleVersionException, the message nothing else throws.
 */
public class UnsupportedTestDistributionExtension implements TestDistributionExtension {

    /**
     * Even reading the flag fails, so code that only checks whether distribution is on must not
     * call this on this Gradle version.
     */
    @Override
    public Property<Boolean> getEnabled() {
        throw new UnsupportedGradleVersionException();
    }

    @Override
    public Property<Integer> getMaxLocalExecutors() {
        throw new UnsupportedGradleVersionException();
    }

    @Override
    public Property<Integer> getMaxRemoteExecutors() {
        throw new UnsupportedGradleVersionException();
    }

    @Override
    public Property<Integer> getMaxPartitionsPerRemoteSession() {
        throw new UnsupportedGradleVersionException();
    }

    @Override
    public Property<Boolean> getRemoteExecutionPreferred() {
        throw new UnsupportedGradleVersionException();
    }

    @Override
    public Property<Duration> getWaitTimeout() {
        throw new UnsupportedGradleVersionException();
    }

    @Override
    public Property<Duration> getPreferredMaxDuration() {
        throw new UnsupportedGradleVersionException();
    }

    @Override
    public Property<Boolean> getRetryInSameJvm() {
        throw new UnsupportedGradleVersionException();
    }

    /**
     * No requirement set exists to add to, so a script line that adds requirements fails here.
     */
    @Override
    public SetProperty<String> getRequirements() {
        throw new UnsupportedGradleVersionException();
    }

    @Override
    public RestrictedExecutionCriteria getLocalOnly() {
        throw new UnsupportedGradleVersionException();
    }

    /**
     * Throws before the action is used, so none of its configuration takes effect.
     */
    @Override
    public void localOnly(Action<? super RestrictedExecutionCriteria> action) {
        throw new UnsupportedGradleVersionException();
    }

    @Override
    public RestrictedExecutionCriteria getRemoteOnly() {
        throw new UnsupportedGradleVersionException();
    }

    @Override
    public void remoteOnly(Action<? super RestrictedExecutionCriteria> action) {
        throw new UnsupportedGradleVersionException();
    }

}
