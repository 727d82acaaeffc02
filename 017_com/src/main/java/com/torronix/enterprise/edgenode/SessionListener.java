/*
 * A callback that receives an established parent-node session and returns nothing.
 */
package com.torronix.enterprise.edgenode;

public interface SessionListener {
    void onSessionEstablished(ParentNodeSession session);
}
