package com.torronix.enterprise.edgenode;

import com.google.inject.Injector;

/**
 * The module defines different scope for some bindings. Instances of bindings that are annotated with {@link com.torronix.enterprise.edgenode.BlockScoped} are instantiated only once per block.
 */
public final class BlockScopeModule extends BaseModule {

    @Override
    protected void configure() {
        // The injector is only available after creation, hence a Provider rather than an Injector.
        final BlockScope blockScope = new BlockScope(getProvider(Injector.class));
        bindScope(BlockScoped.class, blockScope);
        // The same object serves as the scope and the BlockInjector, so both share one per-thread
        // stack.
        bind(BlockInjector.class).toInstance(blockScope);
    }
}
