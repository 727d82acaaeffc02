package com.torronix.scan.plugin.internal.graphnodes;

import com.torronix.scan.plugin.internal.hashing.Hashable;

/**
 * A hashable key by which planned nodes are looked up in the id store.
 */
public interface NodeKey extends Hashable {
}
