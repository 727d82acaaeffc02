/*
 * Handles the surefire plugin mojo class. Unmatched mojos are skipped, and unsupported versions
 * receive only a hint. A supported mojo whose class name equals the constant exactly is marked
 * ignored in diagnostics.
 */
package com.torronix.maven.surefire.config;

import com.torronix.maven.cache.config.ClassNameMatcher;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.SupportedPlugin;

import org.apache.maven.plugin.Mojo;

class SurefirePluginConfigurer implements MojoConfigurer {

  private static final String SUREFIRE_PLUGIN_CLASS = "org.apache.maven.plugin.surefire.SurefirePlugin";

  @Override
  public void configure(ConfigContext<Mojo> ctx) {
    if (!ClassNameMatcher.matches(SUREFIRE_PLUGIN_CLASS, ctx.getValue().getClass())) {
      return;
    }
    if (!SupportedPlugin.SUREFIRE.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
      ctx.getDiagnostics().hint(SupportedPlugin.SUREFIRE.getUnsupportedMessage());
      return;
    }

    // This exact-name check runs only after the version test has passed.
    if (ctx.getValue().getClass().getName().equals(SUREFIRE_PLUGIN_CLASS)) {
      ctx.getDiagnostics().ignore();
    }
  }

}
