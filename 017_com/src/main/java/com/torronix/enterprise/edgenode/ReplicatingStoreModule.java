/*
 * Uses setBinding, so this implementation takes precedence over any default given to the same
 * optional EmptyObjectLookup binder.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;

/**
 * Supplies ReplicatingStoreLookup as the EmptyObjectLookup binding.
 */
public class ReplicatingStoreModule extends BaseModule {
    @Override
    protected void configure() {
        OptionalBinder.newOptionalBinder(binder(), EmptyObjectLookup.class)
            .setBinding().to(ReplicatingStoreLookup.class);
    }
}
