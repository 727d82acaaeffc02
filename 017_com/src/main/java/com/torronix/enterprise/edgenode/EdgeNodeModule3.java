/*
 * Guice module that installs EdgeNodeModule6 and CommonModule together.
 */
package com.torronix.enterprise.edgenode;

public class EdgeNodeModule3 extends BaseModule {

    @Override
    protected void configure() {
        install(new EdgeNodeModule6());
        install(new CommonModule());
    }

}
