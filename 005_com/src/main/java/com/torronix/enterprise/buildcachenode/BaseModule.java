package com.torronix.enterprise.buildcachenode;

/**
 * Base of the node's Guice modules: the edge node's, whose modules of one class are one module.
 */
public abstract class BaseModule extends com.torronix.enterprise.edgenode.BaseModule {
}
