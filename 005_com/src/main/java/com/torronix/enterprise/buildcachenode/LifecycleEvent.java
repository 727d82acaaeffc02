/*
 * An event whose dispatch asks a LifecycleListener for the Operation to run in response.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Operation;

public final class LifecycleEvent extends BindingHelper<LifecycleEvent.LifecycleListener> {

    public interface LifecycleListener {
        Operation createOperation(LifecycleEvent event);
    }

    @Override
    public Operation dispatch(LifecycleListener listener) {
        return listener.createOperation(this);
    }
}
