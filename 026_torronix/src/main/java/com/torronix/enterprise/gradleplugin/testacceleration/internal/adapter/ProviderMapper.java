/*
 * Derives a provider whose value is propertyAccessor applied to the original provider's value.
 * From Gradle 6.2 this is Provider.map. Before that, a factory provider does the same lazily,
 * evaluating the original on each query and yielding null, an absent value, when the original has
 * none.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import java.util.function.Function;

import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;

public class ProviderMapper {

    public static <S, T> Provider<T> mapProvider(ProviderFactory providFactory, Provider<S> originalProvider, Function<S, T> propertyAccessor) {
        if (GradleVersions.isGradle62OrLater()) {
            return originalProvider.map(propertyAccessor::apply);
        } else {
            return providFactory.provider(() -> {
                if (originalProvider.isPresent()) {
                    return propertyAccessor.apply(originalProvider.get());
                } else {
                    return null;
                }
            });
        }
    }

}
