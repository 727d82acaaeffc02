/*
 * Stored value for one script compilation. It is keyed by script id, language and stage, and its
 * id comes from the given id store.
 */
package com.torronix.scan.plugin.internal.scripts.events;

import com.torronix.scan.plugin.internal.hashing.StoredValue;
import com.torronix.scan.plugin.internal.hashing.IdStore;

final class CompilationOperation extends StoredValue<ScriptCompilationEvents.CompilationKey> {
    final IdStore idStore; 
    
    CompilationOperation(ScriptCompilationEvents.CompilationKey value, final IdStore idStore) {
        super(idStore, value);
        this.idStore = idStore;
    }
}
