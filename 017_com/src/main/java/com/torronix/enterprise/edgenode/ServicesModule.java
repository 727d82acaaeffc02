/*
 * Binds RegistrationStore to NodeConfigService and registers NodeConfigLifecycle as its own
 * binding.
 */
package com.torronix.enterprise.edgenode;

public class ServicesModule extends BaseModule {

    @Override
    protected void configure() {
        bind(RegistrationStore.class).to(NodeConfigService.class);
        bind(NodeConfigLifecycle.class);
    }

}
