/*
 * Carries a script application's numeric id, which compilation listeners look up by class.
 */
package com.torronix.scan.plugin.internal.events.script;

public final class ScriptApplicationId {

    public final long scriptId;

    ScriptApplicationId(long scriptId) {
        this.scriptId = scriptId;
    }

}
