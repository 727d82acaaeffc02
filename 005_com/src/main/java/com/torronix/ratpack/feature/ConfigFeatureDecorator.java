/*
 * Declares the Guice key under which extra spec rules for one configurable feature are bound as a
 * set. The factory later looks them up by the same key and applies them to that feature's spec
 * builder.
 */
package com.torronix.ratpack.feature;

import com.google.common.reflect.TypeParameter;
import com.google.common.reflect.TypeToken;
import com.google.inject.Key;

interface ConfigFeatureDecorator<C, T extends ConfigurableFeature<C>> {
    void decorate(ConfigFeatureSpec<C> spec);

    // noinspection unchecked
    static <C, F extends ConfigurableFeature<C>> Key<ConfigFeatureDecorator<C, F>> decoratorKey(Class<F> feature) {
        return (Key<ConfigFeatureDecorator<C, F>>)Key.get(new TypeToken<ConfigFeatureDecorator<C, F>>() {}
                .where(new TypeParameter<F>() {}, feature)
                .where(new TypeParameter<C>() {}, FeatureFactoryImpl.configTypeOf(feature))
                .getType());
    }
}
