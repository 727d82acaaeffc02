/*
 * Groups two modules: the edge service module, then the services module.
 */
package com.torronix.enterprise.edgenode;

public class EdgeNodeModule23 extends BaseModule {
    @Override
    protected void configure() {
        install(new EdgeServiceModule());

        install(new ServicesModule());
    }
}
