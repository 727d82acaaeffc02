package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

/**
 * Base of the node's Guice modules.
 */
public abstract class BaseModule extends AbstractModule {
}
