/*
 * Wires up slow data: binds the decorator, binds SlowDataConfig to its configuration, and
 * registers SlowDataFeature as a configurable feature.
 */
package com.torronix.ratpack.slowdata;

import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.ratpack.feature.ConfigurableFeature;

public class SlowDataModule extends BaseModule {

    @Override
    protected void configure() {
        bind(SlowDataFeature.SlowDataDecorator.class);

        ConfigBinder.bindConfig(binder(), SlowDataConfig.class);

        // The control predicate ignores its argument and always returns true.
        ConfigurableFeature.of(
                SlowDataFeature.class,
                binder(),
                spec -> spec.requestOverridable().exposeToUi().controlWhen(ignored -> true).enableExposeToUi());
    }
}
