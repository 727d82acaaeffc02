package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.multibindings.Multibinder;

import ratpack.func.Action;
import ratpack.handling.Chain;

/**
 * Actions bound into the set of this type form a separate chain; register adds one to that set
 * binding.
 */
public interface SecondaryChainAction extends Action<Chain> {
    /**
     * Adds the given type to the set binding of {@code SecondaryChainAction}s.
     */
    static void register(Binder binder, Class<? extends SecondaryChainAction> type) {
        // Repeated calls add further members to one shared set.
        Multibinder.newSetBinder(binder, SecondaryChainAction.class)
            .addBinding()
            .to(type);
    }
}
