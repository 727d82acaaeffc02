/*
 * Registers the store-key mapper and the project-id lookup as injectable bindings.
 */
package com.torronix.enterprise.edgenode;

public class EdgeNodeBindingModule extends BaseModule {
    @Override
    protected void configure() {
        bind(StoreKeyMapper.class);
        bind(ProjectIdLookup.class);
    }
}
