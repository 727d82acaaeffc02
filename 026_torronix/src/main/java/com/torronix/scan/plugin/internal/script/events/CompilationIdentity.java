/*
 * Links a script compilation spec to an entry in an id store, so that a compilation can be
 * registered as an operation service and given an id. It also keeps its own reference to the store
 * it passes to the superclass.
 */
package com.torronix.scan.plugin.internal.script.events;

import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStoreEntry;

final class CompilationIdentity extends IdStoreEntry<ScriptCompilationEvents.CompilationSpec> {
    final IdStore<ScriptCompilationEvents.CompilationSpec> idStore;

    CompilationIdentity(ScriptCompilationEvents.CompilationSpec spec, IdStore<ScriptCompilationEvents.CompilationSpec> idStore) {
        super(idStore, spec);
        this.idStore = idStore;
    }
}
