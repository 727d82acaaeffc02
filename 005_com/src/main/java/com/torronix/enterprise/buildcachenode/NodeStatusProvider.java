/*
 * Supplies a NodeStatus snapshot each time getStatus is called.
 */
package com.torronix.enterprise.buildcachenode;

public interface NodeStatusProvider {

    NodeStatus getStatus();
}
