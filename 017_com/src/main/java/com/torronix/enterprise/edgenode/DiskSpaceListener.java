package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.Operation;

@Singleton
final class DiskSpaceListener implements StorageStateListener {

    private final Flag<CacheConfig> controlState;

    @Inject
    DiskSpaceListener(Flag<CacheConfig> control) {
        this.controlState = control;
    }

    @Override
    public Operation onStateChanged(StorageStateChanged event) {
        // DISABLED is never overridden by space events; only INSUFFICIENT_SPACE is restored to
        // ENABLED once space returns, so other states are left as they are.
        return Operation.of(() -> controlState.update(control -> {
            if (control.getStatus() == CacheStatus.DISABLED) {
                return control;
            } else if (!event.state.hasSpaceAvailable()) {
                return ((ImmutableCacheConfig.Builder) control.toBuilder()).setState(CacheStatus.INSUFFICIENT_SPACE).build();
            } else if (control.getStatus() == CacheStatus.INSUFFICIENT_SPACE) {
                return ((ImmutableCacheConfig.Builder) control.toBuilder()).setState(CacheStatus.ENABLED).build();
            } else {
                return control;
            }
        }));
    }
}
