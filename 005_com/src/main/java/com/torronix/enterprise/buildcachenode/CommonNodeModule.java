package com.torronix.enterprise.buildcachenode;

/**
 * What the node's services share.
 */
public final class CommonNodeModule extends BaseModule {

    @Override
    protected void configure() {
    }
}
