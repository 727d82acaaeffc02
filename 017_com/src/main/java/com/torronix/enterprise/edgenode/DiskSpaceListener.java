/*
 * Reacts to storage-state events by rewriting a shared control flag. Losing capacity switches it
 * to insufficient space, and regaining capacity switches it back to enabled. A disabled flag is
 * left untouched.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.BooleanFlag;

import ratpack.exec.Operation;

@Singleton
final class DiskSpaceListener implements StorageStateListener {

    private final BooleanFlag<CacheConfig> controlState;

    @Inject
    DiskSpaceListener(BooleanFlag<CacheConfig> control) {
        this.controlState = control;
    }

    @Override
    public Operation onStateChanged(StorageStateChanged event) {
        return Operation.of(() -> controlState.update(control -> {
            // Disabled is checked first, so a capacity change never overrides it.
            if (control.getStatus() == ControlState.DISABLED) {
                return control;
            } else if (!event.state.isWithinCapacity()) {
                return control.newBuilder().setStatus(ControlState.INSUFFICIENT_SPACE).build();
            } else if (control.getStatus() == ControlState.INSUFFICIENT_SPACE) {
                return control.newBuilder().setStatus(ControlState.ENABLED).build();
            } else {
                return control;
            }
        }));
    }
}
