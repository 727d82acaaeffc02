package com.torronix.enterprise.edgenode;

import ratpack.service.Service;

/**
 * The block rules' place in the node's startup: the config sync, which applies the rules
 * ({@link BlockRulesSync}), depends on it and so starts after it.
 */
public class BlockRulesStartupLoader implements Service {
}
