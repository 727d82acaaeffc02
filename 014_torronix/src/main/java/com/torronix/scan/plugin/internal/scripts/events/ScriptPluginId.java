/*
 * Operation-context service that carries a script application's id to nested compilation
 * listeners.
 */
package com.torronix.scan.plugin.internal.scripts.events;

public final class ScriptPluginId {

    public final long scriptId;
    
    ScriptPluginId(long scriptId) {
        this.scriptId = scriptId;
    }
}
