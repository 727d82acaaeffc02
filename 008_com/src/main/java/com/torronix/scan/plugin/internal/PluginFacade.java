/*
 * Carries the applying plugin's class and display name, which ScanWiring uses for logging and the
 * plugin bootstrap.
 */
package com.torronix.scan.plugin.internal;

import org.gradle.api.Plugin;

public final class PluginFacade {

  public final Class<? extends Plugin<?>> pluginClass;
  public final String displayName;

  public PluginFacade(Class<? extends Plugin<?>> pluginClass, String displayName) {
    this.pluginClass = pluginClass;
    this.displayName = displayName;
  }
}
