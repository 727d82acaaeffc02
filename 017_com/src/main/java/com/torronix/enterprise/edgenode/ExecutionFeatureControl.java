/*
 * Answers feature controls by asking the ConfigSource stored in the current execution, and falls
 * back to DEFAULTED when no execution is running or none was stored.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Execution;

final class ExecutionFeatureControl implements ConfigSource {

    @Override
    public FeatureControl control(Class<? extends Feature3> feature) {
        return Execution.currentOpt()
            .flatMap(execution -> execution.maybeGet(ConfigSource.class))
            .map(configProvider -> configProvider.control(feature))
            .orElse(FeatureControl.DEFAULTED);
    }
}
