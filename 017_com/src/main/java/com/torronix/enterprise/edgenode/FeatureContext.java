/*
 * Gives feature predicates and callbacks access to injected services and to the feature being
 * evaluated. Every lookup funnels into getInstance, which FeatureState answers from its injector,
 * so feature(type) returns the bound proxy and may trigger that feature's own resolution.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Key;

/**
 * Information and services needed to evaluate whether
 * the feature should be on or off.
 */
public interface FeatureContext {

    default ApplicationConfig2 environment() {
        return service(ApplicationConfig2.class);
    }

    default <F extends Feature3> F feature(Class<F> type) {
        return service(type);
    }

    default <T> T service(Class<T> type) {
        return getInstance(Key.get(type));
    }

    default <T> T serviceOf(TypeToken<T> type) {
        return getInstance(Key.get(TypeKeys.toTypeLiteral(type)));
    }

    <T> T getInstance(Key<T> key);

    default String key() {
        return Feature3.key(featureType());
    }

    Class<? extends Feature3> featureType();
}
