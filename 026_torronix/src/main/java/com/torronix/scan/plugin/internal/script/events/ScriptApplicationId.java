/*
 * Carries a script's assigned id as an operation service that child operations can read.
 */
package com.torronix.scan.plugin.internal.script.events;

public final class ScriptApplicationId {
    public final long scriptId;

    ScriptApplicationId(long scriptId) {
        this.scriptId = scriptId;
    }
}
