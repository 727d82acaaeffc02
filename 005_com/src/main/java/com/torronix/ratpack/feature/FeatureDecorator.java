/*
 * Defines a per-feature hook that adjusts a FeatureConfigurer, plus a helper that builds the Guice
 * key such a hook is bound under.
 */
package com.torronix.ratpack.feature;

import com.google.common.reflect.TypeParameter;
import com.google.common.reflect.TypeToken;
import com.google.inject.Key;

import java.lang.reflect.Type;

interface FeatureDecorator<T extends Feature> {

    /**
     * TypeToken.where substitutes the given class for F, yielding a key for, for example,
     * FeatureDecorator<UnstableFeature>, which erasure would not let a class literal express.
     */
    static <F extends Feature> Key<FeatureDecorator<F>> keyFor(Class<F> type) {
        //noinspection Guava
        TypeToken<FeatureDecorator<F>> token = new TypeToken<FeatureDecorator<F>>() {}.where(new TypeParameter<F>() {}, type);

        //noinspection unchecked
        return (Key<FeatureDecorator<F>>) Key.get((Type) token.getType());
    }

    void decorate(FeatureConfigurer config);
}
