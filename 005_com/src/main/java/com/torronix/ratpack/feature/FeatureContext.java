/*
 * View of the injector as seen while one feature is evaluated. Every lookup default here ends in
 * bound(Key).
 */
package com.torronix.ratpack.feature;

import com.google.common.reflect.TypeToken;
import com.google.inject.Key;
import com.torronix.enterprise.buildcachenode.BindingKey;
import com.torronix.enterprise.buildcachenode.AppMode;

public interface FeatureContext {
    default AppMode mode() {
        return instanceOf(AppMode.class);
    }

    default <F extends Feature> F feature(Class<F> featureClass) {
        return instanceOf(featureClass);
    }

    default <T> T instanceOf(Class<T> cls) {
        return bound(Key.get(cls));
    }

    /**
     * Looks the value up by a BindingKey wrapping the type token, not by the raw type. This is how
     * a spec reads its config.
     */
    default <T> T typed(TypeToken<T> type) {
        return bound(Key.get(BindingKey.of(type)));
    }

    <T> T bound(Key<T> type);

    /**
     * For FooBarFeature, this gives "fooBar".
     */
    default String key() {
        return Feature.key(featureClass());
    }

    Class<? extends Feature> featureClass();
}
