/*
 * Marker type for the handler that gates the node UI.
 */
package com.torronix.enterprise.edgenode;

import ratpack.handling.Handler;

public interface NodeUiHandler extends Handler {
}
