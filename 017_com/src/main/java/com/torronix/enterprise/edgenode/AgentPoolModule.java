/*
 * Guice bindings that make one singleton AgentPoolStore serve as both the pool reader and the pool
 * writer, and that select AgentPoolAllocator as the allocation strategy.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public class AgentPoolModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(AgentPoolStore.class);
        bind(AgentPoolsUpdater.class).to(AgentPoolStore.class);
        bind(AgentPoolsProvider.class).to(AgentPoolStore.class);
        bind(AgentPoolAllocator.class);
        bind(AllocationStrategy.class).to(AgentPoolAllocator.class);
    }

}
