package com.torronix.enterprise.app.handlers;

import com.torronix.enterprise.buildcachenode.HandlerRegistry;

/**
 * Interface for binding a handler that must be inserted into the root chain before the enterprise browser auth handlers are registered.
 */
public interface PreBrowserAuthHandler extends HandlerRegistry {

}
