package com.torronix.develocity.applib.actuator.legacy;

import com.google.inject.Inject;
import com.torronix.enterprise.edgenode.ActuatorHandlers;
import com.torronix.enterprise.edgenode.InternalInfoHandlerBinding;
import com.torronix.obfuscation.KeepName;

import ratpack.handling.Chain;

// Registers the actuator handlers only when both the actuator and its inline mode are enabled.
@KeepName
public final class InlineActuatorHandlerSet implements InternalInfoHandlerBinding {

    private final ActuatorFeature feature;
    private final ActuatorInlineFeature inlineFeature;
    private final ActuatorHandlers handlers;

    /**
     * Both flags are read on each handle call, not when this is constructed.
     */
    @Inject
    InlineActuatorHandlerSet(ActuatorFeature feature,
                             ActuatorInlineFeature inlineFeature,
                             ActuatorHandlers handlers) {
        this.feature = feature;
        this.inlineFeature = inlineFeature;
        this.handlers = handlers;
    }

    @Override
    public void handle(Chain chain) throws Exception {
        // If either flag is off, this adds nothing to the chain.
        if (feature.isEnabled() && inlineFeature.isEnabled()) {
            handlers.register(chain);
        }
    }
}
