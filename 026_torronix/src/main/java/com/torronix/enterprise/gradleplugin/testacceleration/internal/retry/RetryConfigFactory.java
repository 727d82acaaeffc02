/*
 * Chooses the RetryConfig for a retry extension object that may be null.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.retry;

import com.torronix.nullability.Nullable;

import org.gradle.api.provider.ProviderFactory;

public final class RetryConfigFactory {

    public static RetryConfig create(
            @Nullable Object retryExtension,
            ProviderFactory providers
    ) {
        // A present extension is adapted and wrapped, so unsupported facades fall back to empty
        // ones. A null extension gives a config with zero retries and empty sets.
        if (retryExtension != null) {
            return new DelegatingRetryConfig(providers, ExtensionRetryConfig.of(retryExtension));
        } else {
            return new EmptyRetryConfig(providers);
        }
    }

}
