package com.torronix.scan.plugin.internal.service;

import com.torronix.nullability.Nullable;

public interface PluginServiceProvider {

    /**
     * May return null, so callers must check before use.
     */
    @Nullable
    BuildScanPlugin2 get();
}
