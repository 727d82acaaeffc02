/*
 * A Guice provider that builds a feature proxy on demand by passing its stored type and spec to
 * FeatureBuilder.of; Feature3.of installs it in singleton scope.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provider;
import com.google.inject.Singleton;

import java.util.Objects;
import java.util.function.Consumer;

@Singleton
final class FeatureProvider<T extends Feature3> implements Provider<T> {

    private final Class<T> featureType;
    private final com.google.inject.Provider<com.torronix.enterprise.edgenode.FeatureBuilder> builderProvider;
    private final Consumer<? super com.torronix.enterprise.edgenode.FeatureSpec> spec;

    FeatureProvider(Class<T> type, Provider<FeatureBuilder> featureBuilderProvider, Consumer<? super FeatureSpec> spec) {
        this.featureType = type;
        this.builderProvider = featureBuilderProvider;
        this.spec = spec;
    }

    @Override
    public T get() {
        return create();
    }

    public T create() {
        // Each call builds a new proxy and resolves its state again; the singleton scope on the
        // binding limits this to once.
        return builderProvider.get().of(featureType, spec);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FeatureProvider<?> that = (FeatureProvider<?>) o;
        // Equality covers the type and the spec but not the builder provider.
        return Objects.equals(featureType, that.featureType) && Objects.equals(spec, that.spec);
    }

    @Override
    public int hashCode() {
        return Objects.hash(featureType, spec);
    }

}
