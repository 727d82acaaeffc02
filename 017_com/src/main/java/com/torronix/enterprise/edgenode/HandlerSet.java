/*
 * Registers handler sets, each an action applied to a Ratpack chain, in a Guice multibinder set
 * keyed by the handler set type, and runs such a set in a fixed order. Every registration path
 * installs HandlerSetModule before creating the multibinder. bindHandlers also checks the
 * implementation class through HandlerSetGuard before binding it. executeAll sorts by getKey,
 * whose default joins the simple and full class names, so the run order follows class names.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.Multibinder;
import com.torronix.obfuscation.KeepName;

import java.util.Comparator;
import java.util.Set;

import ratpack.func.Action;
import ratpack.handling.Chain;

public interface HandlerSet extends Action<Chain> {

    static <T extends HandlerSet> void bindHandlers(Binder binder, Class<T> handlerSetType, Class<? extends T> implementation) {
        HandlerSetGuard.checkHandlerSet(implementation);
        addHandlerBinding(binder, handlerSetType).to(implementation);
    }

    static <T extends HandlerSet> LinkedBindingBuilder<T> addHandlerBinding(Binder binder, Class<T> handlerSetType) {
        return newHandlerSetBinder(binder, handlerSetType).addBinding();
    }

    static <T extends HandlerSet> void registerHandlerSet(Binder binder, Class<T> handlerSetType) {
        // Creating the multibinder with no bindings still declares the set, so it can be injected
        // empty.
        newHandlerSetBinder(binder, handlerSetType);
    }

    @SuppressWarnings("UnusedReturnValue")
    private static <T extends HandlerSet> Multibinder<T> newHandlerSetBinder(Binder binder, Class<T> handlerSet) {
        binder.install(new HandlerSetModule());
        return Multibinder.newSetBinder(binder, handlerSet);
    }

    static <T extends HandlerSet> void executeAll(Chain chain, Set<T> handlerSets) throws Exception {
        // Sorting by key makes the chain order independent of the injected set's iteration order.
        for (HandlerSet handlerSet : handlerSets.stream().sorted(Comparator.comparing(HandlerSet::getKey)).toList()) {
            handlerSet.execute(chain);
        }
    }

    /**
     * A stable key by which to order handler sets.
     *
     * @implSpec Implementations must not be obfuscated with random names.
     */
    @KeepName("Reflected for, see HandlerSetObfuscationControl")
    default String getKey() {
        // For a class com.x.Beta the key is "Betacom.x.Beta", so sets sort by simple name first
        // and the full name breaks ties.
        return getClass().getSimpleName() + getClass().getName();
    }

}
