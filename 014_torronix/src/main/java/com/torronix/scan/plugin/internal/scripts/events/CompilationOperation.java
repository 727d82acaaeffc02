package com.torronix.scan.plugin.internal.scripts.events;

import com.torronix.scan.plugin.internal.ids.IdRef;
import com.torronix.scan.plugin.internal.ids.IdStore;

/**
 * IdRef keyed by CompilationKey. Its id becomes the compilation id in both events.
 */
final class CompilationOperation extends IdRef<ScriptCompilationEvents.CompilationKey> {
    final IdStore idStore; 
    
    CompilationOperation(ScriptCompilationEvents.CompilationKey value, final IdStore idStore) {
        super(idStore, value);
        this.idStore = idStore;
    }
}
