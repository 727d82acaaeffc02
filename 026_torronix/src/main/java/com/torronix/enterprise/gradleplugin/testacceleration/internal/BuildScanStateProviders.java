/*
 * Derives lazy providers of the server URI, the access token and a feature flag from a provider of
 * the build-scan extension state, so values are read only when a provider is queried. The URI and
 * the token are mapped through ProviderMapper with the ProviderFactory. The flag uses
 * Provider#orElse or a hand-written provider, depending on a Gradle version check.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter.GradleVersions;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter.ProviderMapper;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.InternalExtension;

import java.net.URI;

import org.gradle.api.Transformer;
import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;

public class BuildScanStateProviders {

    public static Provider<URI> getServerUri(
        ProviderFactory providers,
        Provider<InternalExtension.State> stateAccess
    ) {
        // Two-step mapping, first from state to server string and then from string to URI; a null
        // server string gives a null URI instead of failing in URI.create.
        Provider<String> uriStringProvider = ProviderMapper.map(providers, stateAccess, InternalExtension.State::getServer);
        return ProviderMapper.map(providers, uriStringProvider, BuildScanStateProviders::parseUri);
    }

    public static Provider<String> getAccessToken(
        ProviderFactory providers,
        Provider<InternalExtension.State> stateAccess
    ) {
        return ProviderMapper.map(providers, stateAccess, InternalExtension.State::getAccessToken);
    }

    public static Provider<Boolean> isFeatureEnabled(
        ProviderFactory providers,
        Provider<InternalExtension.State> stateAccess
    ) {
        Transformer<Boolean, InternalExtension.State> transformer = InternalExtension.State::isFeatureEnabled;
        Provider<Boolean> mapped = stateAccess.map(transformer);
        // Both branches yield false when the state is absent, instead of an absent provider, so
        // callers can call get() without checking for presence.
        if (GradleVersions.isGradle56()) {
            return mapped.orElse(false);
        } else {
            // Fallback without Provider#orElse, evaluating the state access lazily
            return providers.provider(() -> stateAccess.isPresent() ? transformer.transform(stateAccess.get()) : Boolean.FALSE);
        }
    }

    @Nullable
    private static URI parseUri(@Nullable String value) {
        return value == null ? null : URI.create(value);
    }
}
