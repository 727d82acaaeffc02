package com.torronix.enterprise.buildcachenode;

import com.google.inject.Binder;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.Multibinder;
import com.torronix.obfuscation.KeepName;

import java.util.Comparator;
import java.util.Set;

import ratpack.func.Action;
import ratpack.handling.Chain;

/**
 * A set of handlers that is added to a chain.
 *
 * Implementers should implement {@link HandlerRegistry#execute(Chain)} to register any/all handlers.
 *
 * Bind an implementer using {@link HandlerRegistry#handlerBinding(Binder, Class)}.
 */
public interface HandlerRegistry extends Action<Chain> {

    /**
     * Validates the class before binding it, so a bad handler set fails when the module is
     * configured rather than when it is provisioned.
     */
    static <T extends HandlerRegistry> void bindHandlers(Binder binder, Class<T> type, Class<? extends T> handlerSet) {
        HandlerSetChecks.requireValidHandlerSet(handlerSet);
        handlerBinding(binder, type).to(handlerSet);
    }

    static <T extends HandlerRegistry> LinkedBindingBuilder<T> handlerBinding(Binder binder, Class<T> type) {
        return newHandlerSetBinder(binder, type).addBinding();
    }

    /**
     * Creates the set without adding to it, so the set can be injected even when no handlers are
     * bound.
     */
    static <T extends HandlerRegistry> void declareHandlerSet(Binder binder, Class<T> type) {
        newHandlerSetBinder(binder, type);
    }

    /**
     * Sorting makes the chain order independent of module install order; equal keys keep the set's
     * own order.
     */
    static <T extends HandlerRegistry> void executeHandlers(Chain chain, Set<T> all) throws Exception {
        // handler sets are executed in the order of their keys
        for (HandlerRegistry registry : all.stream()
            .sorted(Comparator.comparing(HandlerRegistry::getKey))
            .toList()) {
            registry.execute(chain);
        }
    }

    private static <T extends HandlerRegistry> Multibinder<T> newHandlerSetBinder(Binder binder, Class<T> type) {
        binder.install(new HandlerSetModule());
        return Multibinder.newSetBinder(binder, type);
    }

    /**
     * HandlerSetChecks looks this method up by the name "getKey", so it must not be renamed. The
     * default key starts with the simple name, so "BHandler" in any package sorts before
     * "CHandler".
     */
    @KeepName("Reflected for, see HandlerSetObfuscationControl")
    default String getKey() {
        return getClass().getSimpleName() + getClass().getName();
    }

}
