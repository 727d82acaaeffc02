/*
 * Adds no members to HandlerRegistry; as a type of its own it can key a separate handler set.
 */
package com.torronix.enterprise.buildcachenode;

public interface Handler2 extends HandlerRegistry {
}
