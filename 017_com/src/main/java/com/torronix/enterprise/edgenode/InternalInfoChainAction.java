package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.multibindings.Multibinder;

import ratpack.func.Action;
import ratpack.handling.Chain;

/**
 * Actions bound into the set of this type are collected for the internal info chain; register adds
 * them to that set binding.
 */
public interface InternalInfoChainAction extends Action<Chain> {
    /**
     * Adds the given type to the set binding of {@code InternalInfoChainAction}s.
     */
    static void register(Binder binder, Class<? extends InternalInfoChainAction> type) {
        // Each call adds one binding to the same set, so several modules can contribute routes
        // independently.
        Multibinder.newSetBinder(binder, InternalInfoChainAction.class)
            .addBinding()
            .to(type);
    }
}
