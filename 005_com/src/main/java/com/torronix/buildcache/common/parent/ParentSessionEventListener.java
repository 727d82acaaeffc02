/*
 * Listener for ParentSessionEstablishedEvent. Handling completes as the returned Operation.
 */
package com.torronix.buildcache.common.parent;

import ratpack.exec.Operation;

public interface ParentSessionEventListener {

    Operation handle(ParentSessionEstablishedEvent event);

}
