/*
 * Builds feature proxies: ofConf for config-carrying Feature2 types, of for all other feature
 * types.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.Consumer;

interface FeatureBuilder {

    <C, T extends Feature2<C>> T ofConf(
        Class<T> type,
        Consumer<? super FeatureControlBuilder<C>> spec
    );

    <T extends Feature3> T of(
        Class<T> type,
        Consumer<? super FeatureSpec> spec
    );
}
