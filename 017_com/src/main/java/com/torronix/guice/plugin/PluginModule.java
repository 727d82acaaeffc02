/*
 * Marker type for Guice modules that are registered as plugins through AutoService.
 */
package com.torronix.guice.plugin;

import com.torronix.obfuscation.KeepName;

@KeepName
public interface PluginModule extends com.google.inject.Module {
}
