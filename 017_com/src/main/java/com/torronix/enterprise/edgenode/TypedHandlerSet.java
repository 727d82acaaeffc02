/*
 * A HandlerSet subtype adding no members, usable as its own set type.
 */
package com.torronix.enterprise.edgenode;

public interface TypedHandlerSet extends HandlerSet {
}
