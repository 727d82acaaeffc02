package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeParameter;
import com.google.common.reflect.TypeToken;
import com.google.inject.Key;

import java.lang.reflect.Type;

/**
 * A lambda for {@link FeatureSpec} which is the only requirement for a feature spec decorator.
 *
 * See also {@link FeatureDecorator}
 */
interface FeatureDecorator2<T extends Feature3> {

    @SuppressWarnings({"serial", "UnstableApiUsage"})
    static <F extends Feature3> Key<FeatureDecorator2<F>> keyOf(Class<F> featureType) {
        // Builds the fully parameterised key, e.g. FeatureDecorator2<FooFeature>, that matches the
        // Multibinder used in Feature3.decorate.
        Type type = new TypeToken<FeatureDecorator2<F>> () {}
            .where(new TypeParameter<F>() {}, featureType)
            .getType();

        return (Key<FeatureDecorator2<F>>) Key.get(type);
    }

    void decorate(FeatureSpec it);
}
