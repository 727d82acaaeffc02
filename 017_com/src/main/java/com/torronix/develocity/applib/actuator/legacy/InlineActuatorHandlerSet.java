/*
 * Guice builds this handler set from the two legacy actuator features and the actuator handler
 * action, and execute applies that action to a Ratpack chain.
 */
package com.torronix.develocity.applib.actuator.legacy;

import com.google.inject.Inject;
import com.torronix.enterprise.edgenode.ActuatorChainAction;
import com.torronix.enterprise.edgenode.TypedHandlerSet;
import com.torronix.obfuscation.KeepName;

import ratpack.handling.Chain;

// Registers the actuator handlers only when both the actuator and its inline mode are enabled.
@KeepName
public final class InlineActuatorHandlerSet implements TypedHandlerSet {

    private final ActuatorFeature feature;
    private final ActuatorInlineFeature inlineFeature;
    private final ActuatorChainAction handlers;

    @Inject
    InlineActuatorHandlerSet(ActuatorFeature feature,
                             ActuatorInlineFeature inlineFeature,
                             ActuatorChainAction handlers) {
        this.feature = feature;
        this.inlineFeature = inlineFeature;
        this.handlers = handlers;
    }

    @Override
    public void execute(Chain chain) throws Exception {
        // Both flags are read each time execute runs; if either is off, the chain is left
        // untouched and gets no actuator routes.
        if (feature.isEnabled() && inlineFeature.isEnabled()) {
            handlers.configureChain(chain);
        }
    }
}
