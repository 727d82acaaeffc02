/*
 * Guice module that binds configuration access to NodeConfigurationService and registers the node
 * service component.
 */
package com.torronix.enterprise.buildcachenode;

public class NodeServiceModule extends BaseModule {

    @Override
    protected void configure() {

        bind(NodeConfigurationAccess.class).to(NodeConfigurationService.class);

        bind(NodeServiceComponent.class);
        
    }

}
