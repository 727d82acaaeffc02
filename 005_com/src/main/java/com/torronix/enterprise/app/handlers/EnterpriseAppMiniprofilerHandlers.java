/*
 * Adds the injected profiling handlers to the root chain; because it is bound into the
 * PreBrowserAuthHandler set, it is inserted ahead of the enterprise browser auth handlers.
 */
package com.torronix.enterprise.app.handlers;

import com.google.inject.Inject;
import com.torronix.enterprise.miniprofiler.request.ProfilingHandlers;
import com.torronix.obfuscation.KeepName;

import ratpack.handling.Chain;

@KeepName
final class EnterpriseAppMiniprofilerHandlers implements PreBrowserAuthHandler {
    private final ProfilingHandlers profiler;

    @Inject
    EnterpriseAppMiniprofilerHandlers(ProfilingHandlers profilingHandlers) {
        this.profiler = profilingHandlers;
    }

    public void register(Chain chain) throws Exception {
        chain.insert(profiler);
    }

    @Override
    public void execute(Object chain) throws Exception {
        // Any argument that is not a Ratpack Chain fails here with ClassCastException.
        register((Chain) chain);
    }
}
