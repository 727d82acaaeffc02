package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;

/**
 * Base of the node's Guice modules.
 */
public abstract class BaseModule extends AbstractModule {
}
