/*
 * Callback that receives an established ParentSession through a single void method.
 */
package com.torronix.buildcache.common.parent;

public interface ParentSessionListener {

    void onSessionEstablished(ParentSession session);

}
