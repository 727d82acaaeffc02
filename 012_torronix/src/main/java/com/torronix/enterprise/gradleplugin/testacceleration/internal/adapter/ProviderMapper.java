/*
 * Derives a provider whose value is a function applied to another provider's value. When
 * Provider.map is available it is used directly. Otherwise a ProviderFactory provider runs the
 * function against the source each time it is queried.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import java.io.Serializable;
import java.util.concurrent.Callable;
import java.util.function.Function;

import org.gradle.api.Transformer;
import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;

public class ProviderMapper {

    public static <S, T> Provider<T> mapProperty(ProviderFactory providers, Provider<S> sourceProvider, Function<S, T> propertyAccessor) {
        if (GradleFeatures.isProviderMapAvailable()) {
            return sourceProvider.map((Transformer<T, S> & Serializable) propertyAccessor::apply);
        } else {
            return providers.provider(
                    (Callable<T> & Serializable) () -> {
                        // An absent source gives null, which Gradle's ProviderFactory.provider
                        // treats as having no value, matching how map behaves on an empty
                        // provider.
                        if (sourceProvider.isPresent()) {
                            return propertyAccessor.apply(sourceProvider.get());
                        } else {
                            return null;
                        }
                    }
            );
        }
    }
}
