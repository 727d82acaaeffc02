/*
 * Describes retry settings as lazy Gradle providers: limits on retries and failures, the
 * failOnPassedAfterRetry flag, and string sets grouped in two nested facades. In this package it
 * is implemented by EmptyRetryConfig, DelegatingRetryConfig and ExtensionRetryConfig.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.retry;

import com.torronix.obfuscation.KeepMethods;

import java.util.Set;

import org.gradle.api.provider.Provider;

@KeepMethods
public interface RetryConfig {
    Provider<Integer> getMaxRetries();

    Provider<Integer> getMaxFailures();

    Provider<Boolean> getFailOnPassedAfterRetry();

    FilterFacade getFilterFacade();

    ClassRetryCriteriaFacade getClassRetryCriteriaFacade();

    @KeepMethods
    interface FilterFacade {
        Provider<Set<String>> getIncludeClasses();

        Provider<Set<String>> getIncludeAnnotationClasses();

        Provider<Set<String>> getExcludeClasses();

        Provider<Set<String>> getExcludeAnnotationClasses();
    }

    @KeepMethods
    interface ClassRetryCriteriaFacade {
        Provider<Set<String>> getIncludeClasses();

        Provider<Set<String>> getIncludeAnnotationClasses();
    }
}
