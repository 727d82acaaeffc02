package com.torronix.enterprise.gradleplugin.testdistribution;

import java.time.Duration;

import org.gradle.api.Action;
import org.gradle.api.provider.Property;
import org.gradle.api.provider.SetProperty;
import org.gradle.api.tasks.Input;
import org.gradle.api.tasks.Internal;
import org.gradle.api.tasks.Optional;

/**
 * Written from its callers (no part holds it): the "distribution" extension of a Test task, as the
 * configurers register it and the request builders (026 TestAccelerationRequests, 012
 * TestRunConfigFactory) read it. Requirements are the one task input; the rest only steers where
 * the tests run.
 */
public interface TestDistributionExtension {

    @Internal
    Property<Boolean> getEnabled();

    @Internal
    Property<Integer> getMaxLocalExecutors();

    /**
     * No convention: without a value the server decides.
     */
    @Optional
    @Internal
    Property<Integer> getMaxRemoteExecutors();

    @Optional
    @Internal
    Property<Integer> getMaxPartitionsPerRemoteSession();

    @Internal
    Property<Boolean> getRemoteExecutionPreferred();

    @Internal
    Property<Duration> getWaitTimeout();

    @Optional
    @Internal
    Property<Duration> getPreferredMaxDuration();

    @Internal
    Property<Boolean> getRetryInSameJvm();

    @Input
    SetProperty<String> getRequirements();

    @Internal
    RestrictedExecutionCriteria getLocalOnly();

    void localOnly(Action<? super RestrictedExecutionCriteria> action);

    @Internal
    RestrictedExecutionCriteria getRemoteOnly();

    void remoteOnly(Action<? super RestrictedExecutionCriteria> action);

    /**
     * Test classes, by name or by annotation, that run only locally or only remotely.
     */
    interface RestrictedExecutionCriteria {

        @Input
        SetProperty<String> getIncludeClasses();

        @Input
        SetProperty<String> getIncludeAnnotationClasses();
    }
}
