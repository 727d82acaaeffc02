/*
 * Defines injection calls that run inside a block scope. Every overload funnels into one of three
 * abstract methods: callInScope nests under the current block, callInNewScope starts a fresh root
 * block, and getInstance takes a context. Overloads without a ContextScope pass
 * ContextScope.getNoop(). The static helpers report whether a binding, or the type behind a key,
 * belongs to the BlockScoped scope.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binding;
import com.google.inject.Key;

import java.util.function.Function;

public interface BlockInjector {

    default <T> T getInScope(Class<T> key) {
        return getInScope(key, ContextScope.getNoop());
    }

    default <T> T getInScope(Class<T> key, ContextScope context) {
        // The lambda runs only after the scope has been entered, so the block-scoped dependencies
        // of key resolve against that block.
        return callInScope(context, block -> block.getInstance(key));
    }

    default <T> T getInScope(Key<T> key) {
        return getInScope(key, ContextScope.getNoop());
    }

    default <T> T getInScope(Key<T> key, ContextScope context) {
        return callInScope(context, block -> block.getInstance(key));
    }

    default <T> T callInScope(Function<? super BlockInjector, ? extends T> block) {
        return callInScope(ContextScope.getNoop(), block);
    }

    <T> T callInScope(ContextScope context, Function<? super BlockInjector, ? extends T> block);

    default <T> T getInNewScope(Class<T> key) {
        return getInNewScope(key, ContextScope.getNoop());
    }

    default <T> T getInNewScope(Class<T> key, ContextScope context) {
        // Same lookup, but inside a fresh root block, so nothing cached by enclosing blocks is
        // seen.
        return callInNewScope(context, block -> block.getInstance(key));
    }

    default <T> T getInNewScope(Key<T> key) {
        return getInNewScope(key, ContextScope.getNoop());
    }

    default <T> T getInNewScope(Key<T> key, ContextScope context) {
        return callInNewScope(context, block -> block.getInstance(key));
    }

    default <T> T callInNewScope(Function<? super BlockInjector, ? extends T> block) {
        return callInNewScope(ContextScope.getNoop(), block);
    }

    <T> T callInNewScope(ContextScope context, Function<? super BlockInjector, ? extends T> block);

    default <T> T getInstance(Class<T> key) {
        return getInstance(Key.get(key));
    }

    default <T> T getInstance(Class<T> key, ContextScope context) {
        return getInstance(Key.get(key), context);
    }

    default <T> T getInstance(Key<T> key) {
        return getInstance(key, ContextScope.getNoop());
    }

    <T> T getInstance(Key<T> key, ContextScope context);

    static Boolean isBlockScoped(Binding<?> binding) {
        // The shared visitor answers true for the BlockScoped annotation or a BlockScope instance,
        // and false for any other scoping.
        return binding.acceptScopingVisitor(BlockScopeVisitor.instance);
    }

    static Boolean isBlockScopedKey(Key<?> key) {
        // Reads the annotation from the raw type, so generic arguments are ignored. Because
        // BlockScoped is @Inherited, a subclass of an annotated class also counts.
        return key
                .getTypeLiteral()
                .getRawType()
                .getAnnotation(BlockScoped.class) != null;
    }
}
