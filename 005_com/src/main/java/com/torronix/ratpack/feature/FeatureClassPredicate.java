package com.torronix.ratpack.feature;

import java.util.function.Predicate;

/**
 * Decides if the given feature class should be exposed as a feature.
 */
public interface FeatureClassPredicate extends Predicate<Class<? extends Feature>> {
}
