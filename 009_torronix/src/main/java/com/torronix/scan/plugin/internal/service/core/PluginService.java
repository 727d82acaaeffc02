package com.torronix.scan.plugin.internal.service.core;

/**
 * The plugin service shared by the extension's components (one per injector).
 */
public interface PluginService {
}
