/*
 * Handler type through which the access check is bound and injected.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.handling.Handler;

public interface AccessHandler extends Handler {
}
