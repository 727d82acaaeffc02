/*
 * Wraps another RetryConfig and forwards the three scalar settings unchanged. When the delegate
 * throws UnsupportedOperationException for the filter or class-retry criteria, it substitutes
 * empty facades instead. Any other exception from the delegate passes through.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.retry;

import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;

final class DelegatingRetryConfig implements RetryConfig {
    private final ProviderFactory providers;
    private final RetryConfig delegate;

    /**
     * The provider factory is used only to build the fallback facades.
     */
    DelegatingRetryConfig(ProviderFactory providers, RetryConfig delegate) {
        this.providers = providers;
        this.delegate = delegate;
    }

    @Override
    public Provider<Integer> getMaxRetries() {
        return delegate.getMaxRetries();
    }

    @Override
    public Provider<Integer> getMaxFailures() {
        return delegate.getMaxFailures();
    }

    @Override
    public Provider<Boolean> getFailOnPassedAfterRetry() {
        return delegate.getFailOnPassedAfterRetry();
    }

    @Override
    public FilterFacade getFilterFacade() {
        // A new empty facade is built on every unsupported call; the fallback is not cached.
        try {
            return delegate.getFilterFacade();
        } catch (UnsupportedOperationException ex) {
            // The delegate does not support a filter, so fall back to an empty one
            return new EmptyRetryConfig.EmptyFilterFacade(providers);
        }
    }

    @Override
    public ClassRetryCriteriaFacade getClassRetryCriteriaFacade() {
        try {
            return delegate.getClassRetryCriteriaFacade();
        } catch (UnsupportedOperationException ex) {
            // The delegate does not support class retry criteria, so fall back to empty ones
            return new EmptyRetryConfig.EmptyClassRetryCriteriaFacade(providers);
        }
    }
}
