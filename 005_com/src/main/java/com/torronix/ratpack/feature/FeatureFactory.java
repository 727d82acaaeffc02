/*
 * Builds feature proxies. Provider lambdas in Feature.of and ConfigurableFeature.of call it.
 */
package com.torronix.ratpack.feature;

import java.util.function.Consumer;

interface FeatureFactory {
    <C, T extends ConfigurableFeature<C>> T createConfigurable(Class<T> type, Consumer<? super ConfigFeatureSpec<C>> spec);
    <T extends Feature> T createFeature(Class<T> type, Consumer<? super FeatureConfigurer> spec);
}
