package com.torronix.enterprise.gradleplugin.testselection.internal;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.UnsupportedGradleVersionException;
import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension;

import org.gradle.api.Action;
import org.gradle.api.provider.Property;

/**
 * Written from its callers (no part holds it): the "predictiveSelection" extension where this
 * Gradle version cannot run test acceleration, as UnsupportedTestDistributionExtension is for
 * "distribution": the name resolves, configuring it fails.
 */
public class UnsupportedPredictiveTestSelectionExtension implements PredictiveTestSelectionExtension {

    @Override
    public Property<Boolean> getEnabled() {
        throw new UnsupportedGradleVersionException();
    }

    @Override
    public MustRunCriteria getMustRun() {
        throw new UnsupportedGradleVersionException();
    }

    @Override
    public void mustRun(Action<? super MustRunCriteria> action) {
        throw new UnsupportedGradleVersionException();
    }

}
