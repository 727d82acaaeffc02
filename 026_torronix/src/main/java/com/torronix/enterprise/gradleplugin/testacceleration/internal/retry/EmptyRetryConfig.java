/*
 * Supplies a RetryConfig with no retries: max retries and max failures of zero,
 * failOnPassedAfterRetry false, and empty include and exclude sets. Every provider is built once
 * in the constructor, and each getter returns that same instance. DelegatingRetryConfig also uses
 * the two nested empty facades on their own as fallbacks.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.retry;

import java.util.Collections;
import java.util.Set;

import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;

final class EmptyRetryConfig implements RetryConfig {
    private final Provider<Integer> maxRetries;
    private final Provider<Integer> maxFailures;
    private final Provider<Boolean> failOnPassedAfterRetry;
    private final FilterFacade filterFacade;
    private final ClassRetryCriteriaFacade classRetryCriteriaFacade;

    /**
     * The providers are lazy, and each get reruns its lambda, which always yields the same
     * constant.
     */
    EmptyRetryConfig(ProviderFactory providers) {
        this.maxFailures = providers.provider(() -> 0);
        this.maxRetries = providers.provider(() -> 0);
        this.failOnPassedAfterRetry = providers.provider(() -> false);
        // The facades are created once here, so getFilterFacade and getClassRetryCriteriaFacade
        // return the same objects on every call.
        this.filterFacade = new EmptyFilterFacade(providers);
        this.classRetryCriteriaFacade = new EmptyClassRetryCriteriaFacade(providers);
    }

    @Override
    public Provider<Integer> getMaxRetries() {
        return maxRetries;
    }

    @Override
    public Provider<Integer> getMaxFailures() {
        return maxFailures;
    }

    @Override
    public Provider<Boolean> getFailOnPassedAfterRetry() {
        return failOnPassedAfterRetry;
    }

    @Override
    public FilterFacade getFilterFacade() {
        return filterFacade;
    }

    @Override
    public ClassRetryCriteriaFacade getClassRetryCriteriaFacade() {
        return classRetryCriteriaFacade;
    }

    /**
     * Each of the four providers yields Collections.emptySet, which is immutable. A caller that
     * tries to add to a returned set gets UnsupportedOperationException.
     */
    static final class EmptyFilterFacade implements FilterFacade {
        private final Provider<Set<String>> includeClasses;
        private final Provider<Set<String>> includeAnnotationClasses;
        private final Provider<Set<String>> excludeClasses;
        private final Provider<Set<String>> excludeAnnotationClasses;

        EmptyFilterFacade(ProviderFactory providers) {
            this.includeClasses = providers.provider(Collections::emptySet);
            this.includeAnnotationClasses = providers.provider(Collections::emptySet);
            this.excludeClasses = providers.provider(Collections::emptySet);
            this.excludeAnnotationClasses = providers.provider(Collections::emptySet);
        }

        @Override
        public Provider<Set<String>> getIncludeClasses() {
            return includeClasses;
        }

        @Override
        public Provider<Set<String>> getIncludeAnnotationClasses() {
            return includeAnnotationClasses;
        }

        @Override
        public Provider<Set<String>> getExcludeClasses() {
            return excludeClasses;
        }

        @Override
        public Provider<Set<String>> getExcludeAnnotationClasses() {
            return excludeAnnotationClasses;
        }
    }

    /**
     * Criteria counterpart with only the two include sets, both empty and immutable in the same
     * way.
     */
    static final class EmptyClassRetryCriteriaFacade implements ClassRetryCriteriaFacade {
        private final Provider<Set<String>> includeClasses;
        private final Provider<Set<String>> includeAnnotationClasses;

        EmptyClassRetryCriteriaFacade(ProviderFactory providers) {
            this.includeClasses = providers.provider(Collections::emptySet);
            this.includeAnnotationClasses = providers.provider(Collections::emptySet);
        }

        @Override
        public Provider<Set<String>> getIncludeClasses() {
            return includeClasses;
        }

        @Override
        public Provider<Set<String>> getIncludeAnnotationClasses() {
            return includeAnnotationClasses;
        }
    }
}
