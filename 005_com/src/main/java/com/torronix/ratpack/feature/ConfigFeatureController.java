/*
 * Looks up each feature's FeatureControl through a JsonClient at the feature's conf path, which is
 * "/feature/" plus its key. Injection supplies the client and a set of class predicates, and those
 * predicates decide the boolean flag passed with each fetch.
 */
package com.torronix.ratpack.feature;

import com.google.common.base.Predicates;
import com.google.common.reflect.TypeToken;
import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.JsonClient;

import java.util.Set;
import java.util.function.Predicate;

final class ConfigFeatureController implements FeatureController {
    /**
     * Shared type token that tells the client to bind the fetched value to a FeatureControl.
     */
    private final static TypeToken<FeatureControl> controlType = TypeToken.of(FeatureControl.class);
    private final JsonClient configBinder;
    /**
     * This is true for a feature class when at least one injected FeatureClassPredicate accepts
     * it.
     */
    private final Predicate<Class<? extends Feature>> securePredicate;

    @Inject
    ConfigFeatureController(JsonClient configBinder, Set<FeatureClassPredicate> secureFeaturePredicates) {
        this.configBinder = configBinder;

        // The predicates are OR-ed together, and an empty set reduces to alwaysFalse, so no
        // feature gets the flag.
        this.securePredicate = secureFeaturePredicates.stream()
            .map(classPredicate -> (Predicate<Class<? extends Feature>>)classPredicate)
            .reduce(Predicate::or).orElseGet(Predicates::alwaysFalse);
    }

    /**
     * For a feature keyed "fooBar", the path is "/feature/fooBar". The call returns the fetched
     * result's value field.
     */
    @Override
    public FeatureControl control(Class<? extends Feature> feature) {
        // always queries the config binder

        return configBinder.fetch(
                Feature.confPath(feature),
                controlType,
                securePredicate.test(feature)
        ).value;
    }
}
