/*
 * Identity of one script compilation, kept in an IdStore. ScriptCompilationListeners registers it
 * when a compile starts and disposes it at finish to get the compilation id back.
 */
package com.torronix.scan.plugin.internal.events.script;

import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

final class CompilationIdentity extends StoredValue<ScriptCompilationListeners.CompilationSpec> {
    final IdStore<ScriptCompilationListeners.CompilationSpec> idStore;

    CompilationIdentity(ScriptCompilationListeners.CompilationSpec compilationSpec, final IdStore<ScriptCompilationListeners.CompilationSpec> idStore) {
        super(idStore, compilationSpec);
        this.idStore = idStore;
    }

}
