/*
 * Feature controller that defers to the ContextualFeatureController stored on the current
 * execution; outside an execution, or when none is stored, it returns DEFAULTED.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.ratpack.feature.ContextualFeatureController;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.feature.FeatureControl;

import ratpack.exec.Execution;

final class ExecutionFeatureControl implements ContextualFeatureController {

    @Override
    public FeatureControl control(Class<? extends Feature> feature) {
        return Execution
            .currentOpt()
            .flatMap(execution -> execution.maybeGet(ContextualFeatureController.class))
            .map(featureController -> featureController.control(feature))
            .orElse(FeatureControl.DEFAULTED);
    }

}
