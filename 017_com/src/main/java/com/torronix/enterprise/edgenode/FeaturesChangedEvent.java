/*
 * Event carrying the set of cache features now in effect. toOperation passes it to a listener's
 * handle method.
 */
package com.torronix.enterprise.edgenode;

import java.util.EnumSet;

import ratpack.exec.Operation;

public final class FeaturesChangedEvent extends ExecutionEvent<FeaturesChangedEvent.FeaturesListener> {

    public final EnumSet<CacheFeature> features;

    public FeaturesChangedEvent(EnumSet<CacheFeature> features) {
        // Copies the set, so later changes to the caller's set do not reach listeners. Copying
        // from an EnumSet also works when the set is empty.
        this.features = EnumSet.copyOf(features);
    }

    @Override
    public Operation toOperation(FeaturesListener listener) {
        return listener.handle(this);
    }

    public interface FeaturesListener {
        Operation handle(FeaturesChangedEvent event);
    }
}
