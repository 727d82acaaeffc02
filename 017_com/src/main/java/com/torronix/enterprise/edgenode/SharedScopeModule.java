package com.torronix.enterprise.edgenode;

/**
 * The module defines different scope for some bindings. Bindings annotated with {@link com.torronix.enterprise.edgenode.SharedScoped} are bound in {@link SharedScopes#instance}.
 */
public final class SharedScopeModule extends BaseModule {

    @Override
    protected void configure() {
        // Maps @SharedScoped to the single shared scope instance.
        bindScope(SharedScoped.class, SharedScopes.instance);
    }
}
